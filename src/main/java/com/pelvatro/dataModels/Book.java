/*
 * Immutable apart from bookSelected. Because Book is Serializable, that flag travels with the book
 * when it is passed in an extra.
 */
package com.pelvatro.dataModels;

import java.io.Serializable;

/**
 * One book of the Bible: its code (1 to 66, see Constants.allBooks), its English and local titles,
 * its chapter count and author. Serializable because the bulk download passes books in extras.
 */
public class Book implements Serializable {
    private final int bookCode;
    private final String bookTitleEnglish;
    private final String bookTitleTwi;
    private final int numberOfChapters;
    private final String author;
    /**
     * Not a constructor argument, so every new Book starts unticked.
     */
    private boolean bookSelected;

    public Book(int bookCode, String bookTitleEnglish, String bookTitleTwi, int numberOfChapters, String author) {
        this.bookCode = bookCode;
        this.bookTitleEnglish = bookTitleEnglish;
        this.bookTitleTwi = bookTitleTwi;
        this.numberOfChapters = numberOfChapters;
        this.author = author;
    }

    public int getBookCode() {
        return bookCode;
    }

    public String getBookTitleEnglish() {
        return bookTitleEnglish;
    }

    /**
     * The title in the app's second language.
     */
    public String getBookTitleTwi() {
        return bookTitleTwi;
    }

    public int getNumberOfChapters() {
        return numberOfChapters;
    }

    /**
     * Whether the book is ticked in the bulk download list.
     */
    public boolean isBookSelected() {
        return bookSelected;
    }

    /**
     * The only mutator. Ticking or unticking a book changes this instance, including any copy
     * already placed in a list.
     */
    public void setBookSelected(boolean bookSelected) {
        this.bookSelected = bookSelected;
    }
}
