/*
 * With no constructor or setters, it is filled only from the reply, and meaning stays null if the
 * reply leaves it out.
 */
package com.pelvatro.quiz.models;

/**
 * The server's answer for one word. A false status means the word is unknown.
 */
public class WordMeaning {
    private boolean status;
    private String meaning;

    public boolean isStatus() {
        return status;
    }

    public String getMeaning() {
        return meaning;
    }
}
