/*
 * Immutable pair with getters only. Both strings are fixed in the constructor, so a tab with a new
 * title needs a new object.
 */
package com.pelvatro.quiz.models;

/**
 * One tab of TabSelectComponent: the text shown and the uid that selectTab matches.
 */
public class TabSelectModel {
    private String uid;
    private String title;

    public TabSelectModel(String uid, String title) {
        this.uid = uid;
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }
}
