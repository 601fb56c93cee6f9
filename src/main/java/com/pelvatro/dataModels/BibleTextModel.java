/*
 * Immutable holder built once for each verse row. Every value goes through the constructor and is
 * read back through getters.
 */
package com.pelvatro.dataModels;

import java.util.List;

/**
 * One verse row of a verse table (niv_english, kjv_english, niv_spanish ...), with the cross
 * references of that verse. The audio urls are null until audio is installed for the row.
 */
public class BibleTextModel {
    private final int verseNumber;
    private final String verseText;
    private final String audio1Url;
    private final String audio2Url;
    private final String bookMarkColor;
    private final String bookmarkCode;
    private final String title;
    private final List<String> crossReferences;

    public BibleTextModel(int verseNumber, String verseText, String audio1Url, String audio2Url,
                          String bookMarkColor, String bookmarkCode, String title, List<String> crossReferences) {
        // Arguments are stored as given, with no checks, so null texts and lists pass through.
        this.verseNumber = verseNumber;
        this.verseText = verseText;
        this.audio1Url = audio1Url;
        this.audio2Url = audio2Url;
        this.bookMarkColor = bookMarkColor;
        this.bookmarkCode = bookmarkCode;
        this.title = title;
        // The list is kept as passed, not copied, so later changes the caller makes to it show
        // here.
        this.crossReferences = crossReferences;
    }

    public int getVerseNumber() {
        return verseNumber;
    }

    public String getVerseText() {
        return verseText;
    }

    public String getAudio1Url() {
        return audio1Url;
    }

    public String getAudio2Url() {
        return audio2Url;
    }

    /**
     * "" when the verse has no bookmark, else the colour code "1" to "5".
     */
    public String getBookMarkColor() {
        return bookMarkColor;
    }

    public String getBookmarkCode() {
        return bookmarkCode;
    }

    /**
     * The section heading shown above the verse, or null.
     */
    public String getTitle() {
        return title;
    }

    /**
     * References such as "John 1:1-3", with English book titles; empty when the verse has none.
     */
    public List<String> getCrossReferences() {
        return crossReferences;
    }
}
