/*
 * Read-only and filled by deserialisation, since it has no constructor or setters. status and msg
 * say whether the rest can be used. The outer fields locate the chapter and its folder, and the
 * nested list carries the per-verse files.
 */
package com.pelvatro.quiz.models.responses;

import java.util.List;

/**
 * The audio files of one chapter, sent without the usual envelope. book is the title as stored in
 * the asked table, book_code its number and audio_folder the voice's folder under files/audios; each
 * entry names the verse, the file name kept in the verse row's audio column, and where to fetch it.
 */
public class DownloadAudioResponse {
    private boolean status;
    /**
     * Only the caller decides how to act on msg when status is false; this class does not check
     * it.
     */
    private String msg;
    private String table_name;
    private String book;
    private int book_code;
    private int chapter;
    private String audio_folder;
    /**
     * Null if the reply leaves it out, so check it before looping.
     */
    private List<AudioFile> audios;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The verse table the audio belongs to, as asked.
     */
    public String getTable_name() {
        return table_name;
    }

    public String getBook() {
        return book;
    }

    public int getBook_code() {
        return book_code;
    }

    public int getChapter() {
        return chapter;
    }

    public String getAudio_folder() {
        return audio_folder;
    }

    public List<AudioFile> getAudios() {
        return audios;
    }

    /**
     * Static nested, so it can be built without an outer instance, as deserialisers need.
     */
    public static class AudioFile {
        private int versenum;
        private String file_name;
        private String url;

        public int getVersenum() {
            return versenum;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
