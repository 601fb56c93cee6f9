/*
 * Serializable holder of one version row. Only the title can change after construction.
 */
package com.pelvatro.dataModels;

import java.io.Serializable;

/**
 * One row of bible_versions: a version's title and the verse table that holds it.
 */
public class BibleVersion implements Serializable {
    private final int _id;
    private String title;
    private final String table_name;
    private final boolean is_in_built;
    private final boolean is_local_lang;
    private final boolean is_english_prefered;

    public BibleVersion(int _id, String title, String table_name, boolean is_in_built, boolean is_local_lang,
                        boolean is_english_prefered) {
        this._id = _id;
        this.title = title;
        this.table_name = table_name;
        this.is_in_built = is_in_built;
        this.is_local_lang = is_local_lang;
        this.is_english_prefered = is_english_prefered;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Replaces the displayed title while the table name stays fixed.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The getter's name differs from the table_name field it returns.
     */
    public String getTablename() {
        return table_name;
    }

    /**
     * True for a table whose book titles are the local ones (niv_spanish).
     */
    public boolean isLocalLanguage() {
        return is_local_lang;
    }

    /**
     * True for the English version the reader opens with.
     */
    public boolean isPreferedEnglishVersion() {
        return is_english_prefered;
    }
}
