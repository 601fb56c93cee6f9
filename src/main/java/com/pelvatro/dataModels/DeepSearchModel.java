/*
 * Immutable record of one hit, with chapter and verse as numbers and the verse text as stored.
 */
package com.pelvatro.dataModels;

/**
 * One verse found by a deep search; book is the title as the searched table stores it.
 */
public class DeepSearchModel {
    /**
     * Kept as the searched table spells it, so the same book can read differently in different
     * tables.
     */
    private final String book;
    private final int chapter;
    private final int verse;
    private final String text;

    public DeepSearchModel(String book, int chapter, int verse, String text) {
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
    }

    public String getBook() {
        return book;
    }

    public int getChapter() {
        return chapter;
    }

    public int getVerse() {
        return verse;
    }

    public String getText() {
        return text;
    }
}
