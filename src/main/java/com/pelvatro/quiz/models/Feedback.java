/*
 * Request body fixed at construction, with no getters. The form fields are sent as given, with no
 * trimming or length check here.
 */
package com.pelvatro.quiz.models;

/**
 * Payload of the feedback form: the name, number and content fields, plus the player id of a
 * signed-in user ("" otherwise).
 */
public class Feedback {
    private String name;
    private String number;
    private String content;
    private String player_id;

    public Feedback(String name, String number, String content, String player_id) {
        this.name = name;
        this.number = number;
        this.content = content;
        this.player_id = player_id;
    }
}
