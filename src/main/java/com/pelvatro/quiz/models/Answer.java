/*
 * Parcelable answer. writeToParcel writes the text and then one byte for correct, and CREATOR
 * rebuilds the answer through the Parcel constructor, which must read in the same order.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer option of a quiz question; correct marks the right one. Passed in the "answer"
 * extra list of the report screen.
 */
public class Answer implements Parcelable {
    private String answer;
    private boolean correct;

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    public Answer(Parcel in) {
        answer = in.readString();
        // Any non-zero byte reads as true, while writeToParcel only ever writes 1 or 0.
        correct = in.readByte() != 0;
    }

    /**
     * The framework finds CREATOR by name when it rebuilds the parcelled answer list.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    public String getAnswer() {
        return answer;
    }

    public boolean isCorrect() {
        return correct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answer);
        dest.writeByte((byte) (correct ? 1 : 0));
    }
}
