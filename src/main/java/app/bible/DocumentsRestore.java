/*
 * restore runs on the calling thread against the given database. For each entry of TABLES it reads
 * the backup's array and turns each row into ContentValues. It skips rows already present by _uid,
 * writes any recording to files/recordings, then inserts the row; bookmarks go through
 * helper.insertBookmark. The shape it reads is the one DocumentsBackup sends.
 */
package app.bible;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import app.listeners.database.BibleDatabaseHelper;

/**
 * Puts backed-up bookmarks, notes and voice notes (rows as the backup writes them, JSON names =
 * column names) back into the user database. Rows whose _uid is already there are skipped.
 */
public final class DocumentsRestore {
    /** The backup's name and the user database's table for bookmarks, notes and voice notes. */
    static final String[][] TABLES = {{"bookmarks", BibleDatabaseHelper.BOOKMARKS_TABLE}, {"notes", BibleDatabaseHelper.NOTES_TABLE},
            {"voice_notes", BibleDatabaseHelper.VOICE_NOTES_TABLE}};

    /**
     * No instances; the class holds only static members.
     */
    private DocumentsRestore() {
    }

    /**
     * Returns the number of rows added.
     */
    public static int restore(Context context, BibleDatabaseHelper helper, SQLiteDatabase db, JsonObject backup) {
        // Counts only inserts that returned an id above -1; skipped duplicates, failed recordings
        // and failed inserts are not counted.
        int added = 0;
        for (String[] table : TABLES) {
            // A missing key or a non-array value skips that kind of document instead of failing
            // the restore.
            if (!backup.has(table[0]) || !backup.get(table[0]).isJsonArray()) {
                continue;
            }
            for (JsonElement element : backup.getAsJsonArray(table[0])) {
                // getAsJsonObject throws on a non-object element, which ends the whole restore
                // with that exception; rows already inserted stay.
                JsonObject row = element.getAsJsonObject();
                ContentValues values = new ContentValues();
                for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
                    // _id is dropped so the database assigns a new one, and voiceData goes to a
                    // file rather than a column; nested objects, arrays and JSON nulls are left
                    // out.
                    if (!entry.getKey().equals("_id") && !entry.getKey().equals("voiceData") && entry.getValue().isJsonPrimitive()) {
                        values.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
                String uid = values.getAsString("_uid");
                // A row with no _uid or an empty one can't be matched and is always inserted;
                // restoring such a note twice adds two rows.
                if (uid != null && !uid.isEmpty() && DatabaseUtils.longForQuery(db,
                        "SELECT COUNT(*) FROM " + table[1] + " WHERE _uid=?", new String[]{uid}) > 0) {
                    continue;
                }
                // The recording is written under the row's voiceFileName, over any file of that
                // name; if writing fails, the row is not inserted.
                if (row.has("voiceData") && values.getAsString("voiceFileName") != null) {
                    File folder = new File(context.getFilesDir(), "recordings");
                    folder.mkdirs();
                    try (FileOutputStream out = new FileOutputStream(new File(folder, values.getAsString("voiceFileName")))) {
                        out.write(Base64.decode(row.get("voiceData").getAsString(), Base64.DEFAULT));
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    }
                }
                // Bookmarks go through the helper with their stored bookMarkColor, other tables
                // through a plain insert; db.insert returns -1 on error, and the same test is
                // applied to insertBookmark's result.
                long id = table[1].equals(BibleDatabaseHelper.BOOKMARKS_TABLE)
                        ? helper.insertBookmark(context, db, values, values.getAsString("bookMarkColor"))
                        : db.insert(table[1], null, values);
                if (id > -1) {
                    added++;
                }
            }
        }
        return added;
    }
}
