/*
 * Immutable request body with no getters; every field is set once in the constructor.
 */
package com.pelvatro.quiz.models;

/**
 * Asks for the download size of a version's audio over a range of books.
 */
public class CalcAudioSizePayload {
    private String table_name;
    /**
     * start_book and end_book bound the range and are passed as given, with no order check.
     * chapter_count is sent as supplied.
     */
    private int start_book;
    private int end_book;
    private int chapter_count;

    public CalcAudioSizePayload(String table_name, int start_book, int end_book, int chapter_count) {
        this.table_name = table_name;
        this.start_book = start_book;
        this.end_book = end_book;
        this.chapter_count = chapter_count;
    }
}
