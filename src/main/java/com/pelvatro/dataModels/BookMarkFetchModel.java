/*
 * Immutable yes-or-no answer to a verse lookup.
 */
package com.pelvatro.dataModels;

/**
 * The answer of BibleDatabase.fetchVerses: whether every verse asked for exists.
 */
public class BookMarkFetchModel {
    private final boolean found;

    public BookMarkFetchModel(boolean found) {
        this.found = found;
    }

    public boolean isFound() {
        return found;
    }
}
