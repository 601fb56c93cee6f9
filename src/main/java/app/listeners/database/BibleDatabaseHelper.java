/*
 * Creates and reads the user's own database. On first open it makes the bookmark, note, voice-note
 * and notification tables and the dictionary table. Its read methods work on a database that the
 * caller passes in. Bookmark, note and voice-note rows end with the four sync columns from
 * SYNC_COLUMNS. insertBookmark links the two databases: after storing a bookmark here it expands
 * the verse text with normalizeVerses and has the shared BibleDatabase mark those verses in every
 * version table.
 */
package app.listeners.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Note;
import com.pelvatro.dataModels.VoiceNote;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The user's own database: bookmarks, notes, voice notes, notifications and the downloaded
 * dictionary. Rows of bookmarks, notes and voice notes carry _uid, sync_status, user_uid and
 * sync_date for the server backup.
 */
public class BibleDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "user_data.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Public so that other code can name these tables in its own queries.
     */
    public static final String BOOKMARKS_TABLE = "my_bookmarks";
    public static final String NOTES_TABLE = "my_notes";
    public static final String VOICE_NOTES_TABLE = "my_voice_notes";
    public static final String NOTIFICATIONS_TABLE = "notifications";

    /**
     * Ends with the closing parenthesis of CREATE TABLE, so it must be the last piece of every
     * table definition that uses it.
     */
    private static final String SYNC_COLUMNS = "`_uid` TEXT NOT NULL DEFAULT '',\n"
            + "`sync_status` INTEGER NOT NULL DEFAULT 0,\n"
            + "`user_uid` TEXT NOT NULL DEFAULT '',\n"
            + "`sync_date` TEXT NOT NULL DEFAULT '')";

    public BibleDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a new file; IF NOT EXISTS also keeps a table that is already
        // there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + BOOKMARKS_TABLE + "` (\n"
                + "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                + "`bookMarkCode` VARCHAR(255) NOT NULL DEFAULT '',\n"
                + "`title` TEXT NOT NULL DEFAULT '',\n"
                + "`bookEnglish` VARCHAR(30) NOT NULL DEFAULT '',\n"
                + "`bookTwi` VARCHAR(30) NOT NULL DEFAULT '',\n"
                + "`chapterNum` INTEGER NOT NULL DEFAULT 0,\n"
                + "`verseNum` TEXT NOT NULL DEFAULT '',\n"
                + "`dateCreated` TEXT NOT NULL DEFAULT '',\n"
                + "`bookMarkColor` CHAR(2) NOT NULL DEFAULT '',\n"
                + SYNC_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + NOTES_TABLE + "` (\n"
                + "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                + "`title` TEXT NOT NULL DEFAULT '',\n"
                + "`content` TEXT NOT NULL DEFAULT '',\n"
                + "`dateCreated` TEXT NOT NULL DEFAULT '',\n"
                + SYNC_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + VOICE_NOTES_TABLE + "` (\n"
                + "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                + "`title` TEXT NOT NULL DEFAULT '',\n"
                + "`voiceFileName` TEXT NOT NULL DEFAULT '',\n"
                + "`dateCreated` TEXT NOT NULL DEFAULT '',\n"
                + SYNC_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + NOTIFICATIONS_TABLE + "` (\n"
                + "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                + "`title` TEXT NOT NULL DEFAULT '',\n"
                + "`message` TEXT NOT NULL DEFAULT '',\n"
                + "`image_url` TEXT NOT NULL DEFAULT '',\n"
                + "`date_received` TEXT NOT NULL DEFAULT '',\n"
                + "`viewed` INTEGER NOT NULL DEFAULT 0)");
        // The dictionary table's definition comes from Config rather than from this file.
        db.execSQL(Config.CREATE_DICTIONARY_TABLE);
    }

    /**
     * DATABASE_VERSION is 1, so this is never called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only one
    }

    /**
     * Counts only rows with viewed=0; the long count is narrowed to int.
     */
    public int getTotalUnviewedNotifications(SQLiteDatabase db) {
        return (int) DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + NOTIFICATIONS_TABLE + " WHERE viewed=0", null);
    }

    /**
     * The number of bookmarks.
     */
    public int countBookmarks(SQLiteDatabase db) {
        // queryNumEntries counts every row, with no filter.
        return (int) DatabaseUtils.queryNumEntries(db, BOOKMARKS_TABLE);
    }

    /**
     * The number of dictionary words already downloaded.
     */
    public int hasExistingData(SQLiteDatabase db) {
        // Returns a row count rather than a flag; 0 when the dictionary table is empty.
        return (int) DatabaseUtils.queryNumEntries(db, Config.DICTIONARY_TABLE);
    }

    /**
     * Newest first.
     */
    public List<Bookmark> getBookmarks(SQLiteDatabase db) {
        List<Bookmark> bookmarks = new ArrayList<>();
        // AUTOINCREMENT never reuses ids, so the largest _id is the most recent insert.
        Cursor cursor = db.rawQuery("SELECT * FROM " + BOOKMARKS_TABLE + " ORDER BY _id DESC", null);
        while (cursor.moveToNext()) {
            // The arguments follow the Bookmark constructor's order, so a column added to the
            // table must be added here in the same position.
            bookmarks.add(new Bookmark(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("bookMarkCode")),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("bookEnglish")),
                    cursor.getString(cursor.getColumnIndexOrThrow("bookTwi")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("chapterNum")),
                    cursor.getString(cursor.getColumnIndexOrThrow("verseNum")),
                    cursor.getString(cursor.getColumnIndexOrThrow("dateCreated")),
                    cursor.getString(cursor.getColumnIndexOrThrow("bookMarkColor")),
                    cursor.getString(cursor.getColumnIndexOrThrow("_uid")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("sync_status")),
                    cursor.getString(cursor.getColumnIndexOrThrow("user_uid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("sync_date"))));
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * Newest first.
     */
    public List<Note> getNotes(SQLiteDatabase db) {
        List<Note> notes = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + NOTES_TABLE + " ORDER BY _id DESC", null);
        while (cursor.moveToNext()) {
            notes.add(new Note(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("content")),
                    cursor.getString(cursor.getColumnIndexOrThrow("dateCreated")),
                    cursor.getString(cursor.getColumnIndexOrThrow("_uid")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("sync_status")),
                    cursor.getString(cursor.getColumnIndexOrThrow("user_uid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("sync_date"))));
        }
        cursor.close();
        return notes;
    }

    /**
     * Newest first.
     */
    public List<VoiceNote> getVoiceNotes(SQLiteDatabase db) {
        List<VoiceNote> voiceNotes = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + VOICE_NOTES_TABLE + " ORDER BY _id DESC", null);
        while (cursor.moveToNext()) {
            voiceNotes.add(new VoiceNote(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("voiceFileName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("dateCreated")),
                    cursor.getString(cursor.getColumnIndexOrThrow("_uid")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("sync_status")),
                    cursor.getString(cursor.getColumnIndexOrThrow("user_uid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("sync_date"))));
        }
        cursor.close();
        return voiceNotes;
    }

    /**
     * Stores a bookmark (values in my_bookmarks columns; a new _uid is given when it has none) and
     * marks its verses with its code and colour in the Bible database, which it leaves open for
     * the reader to reload its texts from. Returns the new row id, or -1.
     */
    public long insertBookmark(Context context, SQLiteDatabase db, ContentValues values, String color) {
        // A _uid supplied by the caller is kept, so a row restored from the server keeps its
        // identity.
        if (!values.containsKey("_uid")) {
            values.put("_uid", UUID.randomUUID().toString());
        }
        // insert returns -1 on failure, and only a stored row goes on to mark verses.
        long id = db.insert(BOOKMARKS_TABLE, null, values);
        if (id > -1) {
            BibleDatabase bibleDatabase = BibleDatabase.getInstance(context);
            // isOpen also catches a handle that was closed directly, and open() reopens it.
            if (!bibleDatabase.isOpen()) {
                bibleDatabase.open();
            }
            // values must hold bookMarkCode, bookEnglish, chapterNum and verseNum. A missing
            // chapterNum or verseNum throws here, after the row is already inserted.
            bibleDatabase.updateBookmarkColor(values.getAsString("bookMarkCode"), values.getAsString("bookEnglish"),
                    values.getAsInteger("chapterNum"), normalizeVerses(values.getAsString("verseNum")), color);
        }
        return id;
    }

    /**
     * Spells verse ranges out as a comma list: "3-5" gives "3,4,5", "2,7-8" gives "2,7,8", "7"
     * stays "7" and "" (the whole chapter) stays "".
     */
    public String normalizeVerses(String verses) {
        // A part that is not a number throws NumberFormatException. A reversed part such as "5-3"
        // adds nothing, and "3-" gives "3".
        StringBuilder normalized = new StringBuilder();
        for (String part : verses.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            String[] ends = part.split("-");
            int first = Integer.parseInt(ends[0].trim());
            int last = ends.length > 1 ? Integer.parseInt(ends[1].trim()) : first;
            // Duplicates are kept as written, so "3,3-4" gives "3,3,4".
            for (int verse = first; verse <= last; verse++) {
                normalized.append(normalized.length() == 0 ? "" : ",").append(verse);
            }
        }
        return normalized.toString();
    }
}
