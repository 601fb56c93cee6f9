/*
 * send queues one job on RxJava's io scheduler and returns at once, so no result reaches the
 * caller. The job reads each table of DocumentsRestore.TABLES and builds one JSON object keyed by
 * the backup names. It sends that object with a blocking call, and only after the server reports
 * success does it update each collected row. Rows are collected before the call, so rows added
 * while the call is in flight keep sync_status 0 and go in a later send.
 */
package app.bible;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatro.christian_community.models.BasePayload;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.helpers.AppDataHelper;
import app.listeners.database.BibleDatabaseHelper;
import app.listeners.utils.TimeUtils;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a registered user's bookmarks, notes and voice notes that the server does not hold yet
 * (sync_status 0) through documentsync@backupDocuments, as rows whose JSON names are column names
 * (a voice note with its recording as voiceData, as DocumentsRestore reads them), and marks them
 * sent. Runs off the UI thread; what fails to go stays unsent for the next time.
 */
public final class DocumentsBackup {

    /**
     * No instances; the class holds only static methods.
     */
    private DocumentsBackup() {
    }

    /**
     * userUid is written into each sent row's user_uid, along with the current time as sync_date;
     * helper's writable database is used from the io thread.
     */
    public static void send(Context context, BibleDatabaseHelper helper, String userUid) {
        Schedulers.io().scheduleDirect(() -> {
            SQLiteDatabase db = helper.getWritableDatabase();
            JsonObject documents = new JsonObject();
            List<String[]> unsent = new ArrayList<>();
            for (String[] table : DocumentsRestore.TABLES) {
                JsonArray rows = new JsonArray();
                // Try-with-resources closes each cursor before the next table. Every column is
                // read with getString, so numbers go as strings, and SQL NULL becomes a JSON null.
                try (Cursor cursor = db.rawQuery("SELECT * FROM " + table[1] + " WHERE sync_status=0", null)) {
                    while (cursor.moveToNext()) {
                        JsonObject row = new JsonObject();
                        for (int i = 0; i < cursor.getColumnCount(); i++)
                            row.addProperty(cursor.getColumnName(i), cursor.getString(i));
                        // Only voice notes carry voiceFileName; the recording is looked up by that
                        // name in files/recordings and added inline as Base64, so the payload
                        // grows with each recording.
                        if (row.has("voiceFileName"))
                            addRecording(new File(new File(context.getFilesDir(), "recordings"), row.get("voiceFileName").getAsString()), row);
                        rows.add(row);
                        // Remembers the table and _id for the later update; for example, a note
                        // with _id 7 becomes {NOTES_TABLE, "7"}.
                        unsent.add(new String[]{table[1], row.get("_id").getAsString()});
                    }
                }
                // Tables with no unsent rows still appear, as empty arrays.
                documents.add(table[0], rows);
            }
            // When nothing is unsent, no network call is made.
            if (unsent.isEmpty())
                return;
            try {
                // blockingGet waits on this io thread; a false status or a thrown RuntimeException
                // leaves every row at sync_status 0 for the next send.
                if (!AppDataHelper.getApi(context).backupDocuments(new BasePayload<>("documentsync@backupDocuments", documents))
                        .blockingGet().getStatus())
                    return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
            // Each row is marked with its own statement, one by one.
            for (String[] row : unsent)
                db.execSQL("UPDATE " + row[0] + " SET sync_status=1, user_uid=?, sync_date=? WHERE _id=?",
                        new Object[]{userUid, TimeUtils.getCurrentTime(), row[1]});
        });
    }

    /**
     * Reads the whole file into memory; a missing file or a read error leaves the row without
     * voiceData, but the row is still sent and marked.
     */
    private static void addRecording(File recording, JsonObject row) {
        if (!recording.isFile())
            return;
        byte[] bytes = new byte[(int) recording.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(recording))) {
            in.readFully(bytes);
            row.addProperty("voiceData", Base64.encodeToString(bytes, Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
