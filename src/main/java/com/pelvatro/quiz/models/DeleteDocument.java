/*
 * Request body set once through the constructor. With no getters, the three strings are sent
 * exactly as passed.
 */
package com.pelvatro.quiz.models;

/**
 * Names one backed-up record to delete on the server: the record id, its table and the column
 * that holds the id.
 */
public class DeleteDocument {
    private String id;
    private String table;
    private String column;

    public DeleteDocument(String id, String table, String column) {
        this.id = id;
        this.table = table;
        this.column = column;
    }
}
