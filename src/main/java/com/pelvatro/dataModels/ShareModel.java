/*
 * Immutable holder for one selected verse. Every field is final and is set once by the
 * constructor, and the getters only read the values back.
 */
package com.pelvatro.dataModels;

/**
 * A verse the reader has selected, on the English or the local side.
 */
public class ShareModel {
    private final boolean isEnglish;
    private final int versenum;
    private final String text;
    private final String bookMarkColor;
    /**
     * bookmarkCode is kept beside bookMarkColor exactly as passed; this class neither checks nor
     * derives either value.
     */
    private final String bookmarkCode;

    public ShareModel(boolean isEnglish, int versenum, String text, String bookMarkColor, String bookmarkCode) {
        this.isEnglish = isEnglish;
        this.versenum = versenum;
        this.text = text;
        this.bookMarkColor = bookMarkColor;
        this.bookmarkCode = bookmarkCode;
    }

    public boolean isEnglish() {
        return isEnglish;
    }

    public int getVersenum() {
        return versenum;
    }

    public String getText() {
        return text;
    }

    public String getBookMarkColor() {
        return bookMarkColor;
    }

    public String getBookmarkCode() {
        return bookmarkCode;
    }
}
