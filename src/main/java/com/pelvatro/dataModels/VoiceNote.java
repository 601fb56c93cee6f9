/*
 * Row holder for a voice note. The constructor fixes every column value, and only voiceData can
 * change later.
 */
package com.pelvatro.dataModels;

/**
 * One row of my_voice_notes (BibleDatabaseHelper); the recording is the file voiceFileName in
 * filesDir/recordings. A backup fills voiceData with the file's Base64 text.
 */
public class VoiceNote {
    private final int _id;
    private final String title;
    private final String voiceFileName;
    private final String dateCreated;
    private final String _uid;
    /**
     * sync_status, user_uid, sync_date, dateCreated and _uid are stored as passed, but this class
     * has no getters for them.
     */
    private final int sync_status;
    private final String user_uid;
    private final String sync_date;
    /**
     * The constructor never sets this field, so it stays null until setVoiceData is called.
     */
    private String voiceData;

    public VoiceNote(int _id, String title, String voiceFileName, String dateCreated, String _uid, int sync_status,
                     String user_uid, String sync_date) {
        this._id = _id;
        this.title = title;
        this.voiceFileName = voiceFileName;
        this.dateCreated = dateCreated;
        this._uid = _uid;
        this.sync_status = sync_status;
        this.user_uid = user_uid;
        this.sync_date = sync_date;
    }

    public int getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public void setVoiceData(String voiceData) {
        this.voiceData = voiceData;
    }
}
