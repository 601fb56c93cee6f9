/*
 * Immutable row holder. Every column is a constructor argument and a final field, and only some
 * columns have getters.
 */
package com.pelvatro.dataModels;

/**
 * One row of my_bookmarks. Field names are the column names, so the Gson form used by backups
 * carries the columns as they are.
 */
public class Bookmark {
    private final int _id;
    private final String bookMarkCode;
    private final String title;
    private final String bookEnglish;
    private final String bookTwi;
    private final int chapterNum;
    private final String verseNum;
    private final String dateCreated;
    private final String bookMarkColor;
    private final String _uid;
    private final int sync_status;
    private final String user_uid;
    private final String sync_date;

    public Bookmark(int _id, String bookMarkCode, String title, String bookEnglish, String bookTwi, int chapterNum,
                    String verseNum, String dateCreated, String bookMarkColor, String _uid, int sync_status,
                    String user_uid, String sync_date) {
        this._id = _id;
        this.bookMarkCode = bookMarkCode;
        this.title = title;
        this.bookEnglish = bookEnglish;
        this.bookTwi = bookTwi;
        // chapterNum is an int, but verseNum is a String because one bookmark can cover several
        // verses, for example "2,7,9" in chapter 3.
        this.chapterNum = chapterNum;
        this.verseNum = verseNum;
        this.dateCreated = dateCreated;
        this.bookMarkColor = bookMarkColor;
        this._uid = _uid;
        this.sync_status = sync_status;
        this.user_uid = user_uid;
        this.sync_date = sync_date;
    }

    /**
     * The local row id, separate from _uid.
     */
    public int getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getBookEnglish() {
        return bookEnglish;
    }

    public String getBookTwi() {
        return bookTwi;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    /**
     * The verses as the reader wrote them: "3-5", "2,7,9", "7", or "" for the whole chapter.
     */
    public String getVerseNum() {
        return verseNum;
    }

    /**
     * The colour code "1" to "5".
     */
    public String getBookmarkColor() {
        return bookMarkColor;
    }
}
