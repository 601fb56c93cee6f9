/*
 * Immutable row holder. The constructor takes every column, and the getters expose the id, title,
 * content and server id.
 */
package com.pelvatro.dataModels;

/**
 * One row of my_notes (BibleDatabaseHelper). Field names are the column names, so the Gson form
 * used by backups carries the columns as they are.
 */
public class Note {
    private final int _id;
    private final String title;
    private final String content;
    private final String dateCreated;
    private final String _uid;
    private final int sync_status;
    private final String user_uid;
    private final String sync_date;

    public Note(int _id, String title, String content, String dateCreated, String _uid, int sync_status,
                String user_uid, String sync_date) {
        this._id = _id;
        this.title = title;
        this.content = content;
        this.dateCreated = dateCreated;
        this._uid = _uid;
        this.sync_status = sync_status;
        this.user_uid = user_uid;
        this.sync_date = sync_date;
    }

    /**
     * The local row id, not the server's _uid.
     */
    public int getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The id the server knows the note by.
     */
    public String get_uid() {
        return _uid;
    }
}
