/*
 * Builds a JSON backup of bookmarks, notes and voice notes off the UI thread and writes it to a
 * file. Bookmarks and notes are serialised with Gson straight onto fields of Settings. Each voice
 * note whose recording exists is passed to Config.convertFileToBase64 with a callback. The task
 * then waits on Settings.backupDataReady, assembles three arrays from the Settings JSON fields,
 * writes them to the file from createBackupFolder, and reports that file on the UI thread.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.VoiceNote;
import com.google.gson.Gson;

import app.listeners.database.BibleDatabaseHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs backup data collection in background thread.
 */
public final class SettingsBackupTask implements Runnable {

    /**
     * Shared state: its JSON fields and backupDataReady are read and written both here and by the
     * encoding callbacks.
     */
    public final Settings settings;
    public final boolean includeBookmarks;
    public final BibleDatabaseHelper dataSource;
    public final SQLiteDatabase database;
    public final boolean includeNotes;
    public final boolean includeVoiceNotes;

    public SettingsBackupTask(Settings settings, boolean includeBookmarks,
                               BibleDatabaseHelper dataSource, SQLiteDatabase database,
                               boolean includeNotes, boolean includeVoiceNotes) {
        this.settings = settings;
        this.includeBookmarks = includeBookmarks;
        this.dataSource = dataSource;
        this.database = database;
        this.includeNotes = includeNotes;
        this.includeVoiceNotes = includeVoiceNotes;
    }

    @Override
    public void run() {
        Settings ctx = settings;
        boolean wantBookmarks = includeBookmarks;
        BibleDatabaseHelper helper = dataSource;
        SQLiteDatabase db = database;
        boolean wantNotes = includeNotes;
        boolean wantVoiceNotes = includeVoiceNotes;

        if (wantBookmarks) {
            ctx.bookmarksJson = new Gson().toJson(helper.getBookmarks(db));
        }

        if (wantNotes) {
            ctx.notesJson = new Gson().toJson(helper.getNotes(db));
        }

        if (wantVoiceNotes) {
            // Only the notes whose recording exists are encoded, so the wait below ends once
            // they are all in.
            List<VoiceNote> voiceNotes = new ArrayList<>();
            for (VoiceNote note : helper.getVoiceNotes(db)) {
                // The recording path is recordingsPath, then the separator, then the file name; a
                // null name is rejected before the path is built.
                if (note.getVoiceFileName() != null && new File(ctx.recordingsPath + ctx.fileSeparator + note.getVoiceFileName()).isFile()) {
                    voiceNotes.add(note);
                }
            }
            // With no recordings to encode, no callback will run to set the flag, so it is set
            // here.
            if (voiceNotes.size() < 1) {
                ctx.backupDataReady = true;
            }

            ArrayList<VoiceNote> updatedNotes = new ArrayList<>();
            for (VoiceNote note : voiceNotes) {
                String fileName = note.getVoiceFileName();
                if (fileName != null && !fileName.equals("")) {
                    String path = ctx.recordingsPath + ctx.fileSeparator + note.getVoiceFileName();
                    File file = new File(path);
                    if (file.exists()) {
                        // Every callback receives the same updatedNotes list and the full list of
                        // notes queued for encoding.
                        Config.convertFileToBase64(file, new VoiceNoteEncodeCallback(ctx, note, updatedNotes, voiceNotes));
                    }
                }
            }
        } else {
            // Without voice notes nothing is encoded in the background, so the flag is set before
            // the wait.
            ctx.backupDataReady = true;
        }

        JSONObject backupData = new JSONObject();

        // Continues only once backupDataReady is true; when files are being encoded, something
        // other than this method must set it.
        while (!ctx.backupDataReady) {
            // Wait for async operations to complete
        }

        try {
            String bookmarksStr = "" + ctx.bookmarksJson;
            // A field holding an empty string is written as an empty array, so that key still
            // appears in the backup.
            JSONArray bookmarksArray = new JSONArray(bookmarksStr.equals("") ? "[]" : ctx.bookmarksJson);
            backupData.put("bookmarks", bookmarksArray);

            String notesStr = "" + ctx.notesJson;
            JSONArray notesArray = new JSONArray(notesStr.equals("") ? "[]" : ctx.notesJson);
            backupData.put("notes", notesArray);

            String voiceNotesStr = "" + ctx.voiceNotesJson;
            JSONArray voiceNotesArray = new JSONArray(voiceNotesStr.equals("") ? "[]" : ctx.voiceNotesJson);
            backupData.put("voice_notes", voiceNotesArray);

            Log.d("bk_data", backupData.toString());
            File backupFile = ctx.createBackupFolder();
            try (FileWriter writer = new FileWriter(backupFile)) {
                writer.write(backupData.toString());
            }
            // onBackupSaved is posted to the UI thread; the flag is then cleared, so a later run
            // with recordings waits for its own callbacks.
            ctx.runOnUiThread(() -> ctx.onBackupSaved(backupFile));
            ctx.backupDataReady = false;
        } catch (JSONException | IOException ex) {
            ex.printStackTrace();
        }
    }
}
