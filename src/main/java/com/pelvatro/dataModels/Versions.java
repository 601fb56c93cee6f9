/*
 * Serializable, so the whole object can be placed in an Intent extra. Both fields are public and
 * can be changed after construction.
 */
package com.pelvatro.dataModels;

import java.io.Serializable;

/**
 * A version offered for bulk audio download, passed on in the extra "selected_version".
 */
public class Versions implements Serializable {
    public String title;
    public String table_name;

    public Versions(String title, String table_name) {
        this.title = title;
        this.table_name = table_name;
    }
}
