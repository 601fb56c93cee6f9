/*
 * Has no constructor or setters, so the three fields are filled only by deserialisation. Any of
 * them left out of the source stays null.
 */
package com.pelvatro.quiz.models;

import java.io.Serializable;

/**
 * The current quiz winner sent with the update check. Kept as JSON under "quiz_winner_key" and
 * passed whole as the "winner" extra, hence Serializable.
 */
public class QuizWinner implements Serializable {
    private String title;
    private String msg;
    private String picture;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getPicture() {
        return picture;
    }
}
