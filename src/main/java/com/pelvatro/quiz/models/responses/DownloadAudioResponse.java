package com.pelvatro.quiz.models.responses;

import java.util.List;

/**
 * The audio files of one chapter, sent without the usual envelope. book is the title as stored in
 * the asked table; each entry names the verse, the file name kept in the verse row's audio column,
 * and where to fetch the file.
 */
public class DownloadAudioResponse {
    private boolean status;
    private String book;
    private int chapter;
    private List<AudioFile> data;

    public boolean isStatus() {
        return status;
    }

    public String getBook() {
        return book;
    }

    public int getChapter() {
        return chapter;
    }

    public List<AudioFile> getData() {
        return data;
    }

    public static class AudioFile {
        private int versenum;
        private String file_name;
        private String file_url;

        public int getVersenum() {
            return versenum;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
