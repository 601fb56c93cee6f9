/*
 * A text view filled from a Question. Each call replaces the shown text with the question text,
 * and the question's uid is not used.
 */
package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelvatro.quiz.models.Question;

/**
 * Shows the text of a quiz question.
 */
public class QuestionBoard extends AppCompatTextView {

    public QuestionBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initializeQuestionBoard(Question question) {
        setText(question.getQuestion());
    }
}
