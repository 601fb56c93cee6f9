/*
 * Immutable single-title row.
 */
package com.pelvatro.dataModels;

/**
 * One row of ListSpinnerAdapter: a title.
 */
public class ListSpinnerModel {
    private final String title;

    public ListSpinnerModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
