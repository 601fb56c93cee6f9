/*
 * Request body fixed at construction, with no getters or setters, so all five values go out
 * exactly as passed, and chapter travels as a plain number.
 */
package com.pelvatro.quiz.models;

/**
 * Asks which audio voices exist for one chapter, named by both book titles.
 */
public class CheckAudioAvailability {
    private String book_english;
    private String book_local;
    private int chapter;
    private String player_id;
    private String packagename;

    public CheckAudioAvailability(String book_english, String book_local, int chapter,
                                  String player_id, String packagename) {
        this.book_english = book_english;
        this.book_local = book_local;
        this.chapter = chapter;
        this.player_id = player_id;
        this.packagename = packagename;
    }
}
