/*
 * initializeAnswerOptions rebuilds the rows from a list and tags each TextView with its Answer.
 * showAnswer later reads those tags to find and highlight the correct rows, so it relies on every
 * child having been added by initializeAnswerOptions.
 */
package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.models.Answer;
import com.felinkotek.superenglishspanishbible.R;

import java.util.List;

/**
 * One row per answer option of a quiz question; showAnswer marks the correct one.
 */
public class AnswersBoard extends LinearLayout {

    public AnswersBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initializeAnswerOptions(List<Answer> answers) {
        // Clears the previous question's rows so answers never pile up.
        removeAllViews();
        // Uses 12dp on every side, converted to pixels for the screen density.
        int padding = MyApplication.dpToPx(12, getContext());
        for (Answer answer : answers) {
            TextView option = new TextView(getContext());
            option.setText(answer.getAnswer());
            option.setPadding(padding, padding, padding, padding);
            option.setTag(answer);
            addView(option);
        }
    }

    public void showAnswer() {
        for (int i = 0; i < getChildCount(); i++) {
            View option = getChildAt(i);
            // Every option marked correct is highlighted; wrong options keep their background.
            if (((Answer) option.getTag()).isCorrect()) {
                option.setBackgroundResource(R.color.answer_correct);
            }
        }
    }
}
