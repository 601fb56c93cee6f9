/*
 * Request body fixed at construction, with no getters. akuapem is a primitive boolean, so it is
 * sent with every request and is false unless the caller passes true.
 */
package com.pelvatro.quiz.models;

/**
 * Requests the audio of one chapter. Both local voices use the same table, so akuapem alone says
 * which of them is wanted.
 */
public class DownloadAudioPayload {
    private String table_name;
    private String book;
    private int chapter;
    private boolean akuapem;
    private String packagename;

    public DownloadAudioPayload(String table_name, String book, int chapter, boolean akuapem,
                                String packagename) {
        this.table_name = table_name;
        this.book = book;
        this.chapter = chapter;
        this.akuapem = akuapem;
        this.packagename = packagename;
    }
}
