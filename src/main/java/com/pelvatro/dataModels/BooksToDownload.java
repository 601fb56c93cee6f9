/*
 * Wraps the chosen books so they can go through an intent extra as a single Serializable.
 */
package com.pelvatro.dataModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The books chosen for bulk audio download, passed on in the extra "selected_books".
 */
public class BooksToDownload implements Serializable {
    private final ArrayList<Book> books;

    public BooksToDownload(List<Book> books) {
        // Copies into an ArrayList, which is Serializable where a List in general need not be.
        // Later changes to the caller's list do not reach this copy.
        this.books = new ArrayList<>(books);
    }

    /**
     * Returns the held list itself, so changing it changes what this object carries.
     */
    public List<Book> getBooks() {
        return books;
    }
}
