/*
 * Immutable snapshot of a reading position, read back through plain getters once restored.
 */
package com.pelvatro.quiz.models;

/**
 * The chapter the reader last opened, kept as JSON under the "last_read" preference. bookTwi is
 * the book title in the app's second language.
 */
public class LastRead {
    private String bookEnglish;
    private String bookTwi;
    private int chapter;
    /**
     * chapterCount is stored beside chapter, but nothing here checks that chapter lies between 1
     * and chapterCount.
     */
    private int chapterCount;

    public LastRead(String bookEnglish, String bookTwi, int chapter, int chapterCount) {
        this.bookEnglish = bookEnglish;
        this.bookTwi = bookTwi;
        this.chapter = chapter;
        this.chapterCount = chapterCount;
    }

    public String getBookEnglish() {
        return bookEnglish;
    }

    public String getBookTwi() {
        return bookTwi;
    }

    public int getChapter() {
        return chapter;
    }

    public int getChapterCount() {
        return chapterCount;
    }
}
