/*
 * Holds, without setters, one question uid and whether its answer was correct, mapped by Gson from
 * the JSON keys question_uid and result.
 */
package com.pelvatro.quiz.models;

import com.google.gson.annotations.SerializedName;

public class ChallengeAnswers {

    @SerializedName("question_uid")
    private String questionUID;
    @SerializedName("result")
    private boolean isCorrect;

    public ChallengeAnswers(String questionUID, boolean isCorrect) {
        this.questionUID = questionUID;
        this.isCorrect = isCorrect;
    }

    public String getQuestionUID() {
        return questionUID;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
