/*
 * Parcelable question. The uid and the text are written in that order and read back in the same
 * order through CREATOR. A new field must therefore go in at the same position in both
 * writeToParcel and the Parcel constructor.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quiz question, passed as the "question" extra of the report screen.
 */
public class Question implements Parcelable {
    private String questionUID;
    /**
     * QuestionBoard shows only this text; questionUID travels alongside it.
     */
    private String question;

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    public Question(Parcel in) {
        questionUID = in.readString();
        question = in.readString();
    }

    /**
     * The framework looks up CREATOR by name when the question extra is read.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public String getQuestionUID() {
        return questionUID;
    }

    public String getQuestion() {
        return question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionUID);
        dest.writeString(question);
    }
}
