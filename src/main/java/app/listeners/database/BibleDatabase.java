/*
 * Gives every screen one shared handle on the Bible text database and reads and writes it:
 * versions, chapter verses with their cross references, audio presence, bookmark marks and
 * downloaded rows. getInstance hands out the single object. open() must run before any query,
 * because every query goes through the public database field, and the helper fills a new file from
 * the shipped script on that first open. Verse requests pass through parseVerses, which turns text
 * such as "1-3,5" into inclusive ranges that getTextsWithBookId and fetchVerses both rely on.
 * Titles are mapped between English and local forms through Constants.allBooks, so cross
 * references and bookmark marks reach the right rows.
 */
package app.listeners.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BookMarkFetchModel;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Bible text database. It ships as the SQL script assets/bible.sql, which is run once into the
 * database file bible.db when that file is first opened. Verse tables (niv_english, kjv_english,
 * niv_spanish and any added later) hold one row per verse; English tables name books by their
 * English title, the local table by the local title (Constants.allBooks).
 */
public class BibleDatabase {

    private static final String DATABASE_NAME = "bible.db";
    private static final int DATABASE_VERSION = 1;
    private static final String SCRIPT_ASSET = "bible.sql";
    /**
     * The one verse table whose book column holds local titles; getLocalChapterTexts reads it by
     * this name.
     */
    private static final String LOCAL_TABLE = "niv_spanish";

    /**
     * Replaced by getInstance whenever a different application context arrives, and guarded by
     * getInstance's class lock.
     */
    private static BibleDatabase instance;

    /**
     * The open handle; null before the first open().
     */
    public SQLiteDatabase database;

    /**
     * Always the application context, because getInstance passes nothing else; it is used to read
     * the script asset.
     */
    private final Context context;
    /**
     * Its onCreate fires only when bible.db has no version yet, so the script runs once per
     * database file; DATABASE_VERSION stays 1, so onUpgrade is never reached.
     */
    private final SQLiteOpenHelper openHelper;

    /**
     * Verses read by getTextsWithBookId.
     */
    public static class BibleTexts {
        private final ArrayList<BibleTextModel> bibleTextModels;

        /**
         * Keeps the given list itself rather than a copy, so later changes to that list show
         * through getBibleTextModels.
         */
        public BibleTexts(ArrayList<BibleTextModel> bibleTextModels) {
            this.bibleTextModels = bibleTextModels;
        }

        public ArrayList<BibleTextModel> getBibleTextModels() {
            return bibleTextModels;
        }
    }

    /**
     * A range of books, start and end inclusive as codes, with the number of chapters they hold,
     * whose audio download size the bulk download asks for.
     */
    public static class SizeRange {
        public final int startBook;
        public final int endBook;
        public final int chapterCount;

        public SizeRange(int startBook, int endBook, int chapterCount) {
            this.startBook = startBook;
            this.endBook = endBook;
            this.chapterCount = chapterCount;
        }
    }

    /**
     * Private, so getInstance is the only way to build one.
     */
    private BibleDatabase(Context context) {
        this.context = context;
        this.openHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The helper calls this inside its own transaction before it records the version.
                // An exception here therefore leaves the file at version 0, and the next open()
                // runs the script again.
                runScript(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // version 1 is the only one
            }
        };
    }

    /**
     * One instance per application, shared by every screen, so a handle one screen opens is the
     * handle the next one reads through.
     */
    public static synchronized BibleDatabase getInstance(Context context) {
        // Keying on the application context lets activities that pass themselves still share one
        // instance, and keeps any activity out of the static field.
        Context application = context.getApplicationContext();
        // A fresh instance has no open handle, so callers that get a new one must open() it before
        // querying.
        if (instance == null || instance.context != application) {
            instance = new BibleDatabase(application);
        }
        return instance;
    }

    /**
     * Opens the database, creating it from the shipped script the first time. Also reopens a handle
     * that was closed directly.
     */
    public synchronized void open() {
        // getWritableDatabase returns the helper's cached connection while it is open and reopens
        // it otherwise, so calling open() repeatedly gives the same live handle.
        database = openHelper.getWritableDatabase();
    }

    public synchronized void close() {
        // Closes only the handle held in database; the field still points at the closed object,
        // which is why isOpen also asks database.isOpen().
        if (database != null) {
            database.close();
        }
    }

    public synchronized boolean isOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Closes every connection the helper holds; open() starts again.
     */
    public synchronized void release() {
        // Closes the helper's cached connection as well, so the next open() builds a new one.
        openHelper.close();
    }

    /**
     * Runs the shipped script; a statement ends with the line that ends with ";", and lines that
     * start with "--" are comments.
     */
    private void runScript(SQLiteDatabase db) {
        // try-with-resources closes the asset stream even when a statement or a read fails.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(SCRIPT_ASSET), StandardCharsets.UTF_8))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // A comment line is dropped whole, even in the middle of a statement; a "--" that
                // follows code on the same line is kept and passed on to SQLite.
                if (line.trim().startsWith("--")) {
                    continue;
                }
                // Line breaks are kept, so a statement spread over several lines reaches SQLite
                // with its layout intact.
                statement.append(line).append('\n');
                // execSQL runs a single statement, which is why statements are collected and sent
                // one at a time. Text left at the end of the file without a closing ";" is never
                // run.
                if (line.trim().endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            // The IOException is wrapped in the unchecked SQLException so it can leave onCreate,
            // which declares no checked exceptions.
            throw new SQLException("Cannot read " + SCRIPT_ASSET, e);
        }
    }

    /**
     * The preferred English version, else the first English one.
     */
    public BibleVersion getDefaultVersion() {
        // Only rows with is_local_lang=0 count. is_english_prefered DESC puts a preferred row (1)
        // first and _id ASC breaks ties, so with none preferred the lowest _id wins. With no
        // English row, null is returned.
        Cursor cursor = database.rawQuery("SELECT * FROM " + Config.BIBLE_VERSIONS_TABLE_NAME
                + " WHERE is_local_lang=0 ORDER BY is_english_prefered DESC, _id ASC LIMIT 1", null);
        BibleVersion version = null;
        if (cursor.moveToFirst()) {
            version = readVersion(cursor);
        }
        cursor.close();
        return version;
    }

    /**
     * The English versions only when englishOnly, else every version, local ones included.
     */
    public ArrayList<BibleVersion> getVersions(boolean englishOnly) {
        // With englishOnly false no WHERE clause is added, so local-language rows come back too,
        // all in _id order.
        Cursor cursor = database.rawQuery("SELECT * FROM " + Config.BIBLE_VERSIONS_TABLE_NAME
                + (englishOnly ? " WHERE is_local_lang=0" : "") + " ORDER BY _id ASC", null);
        ArrayList<BibleVersion> versions = new ArrayList<>();
        while (cursor.moveToNext()) {
            versions.add(readVersion(cursor));
        }
        cursor.close();
        return versions;
    }

    /**
     * The flags are stored as integers; only 1 reads as true, and any other value reads as false.
     */
    private static BibleVersion readVersion(Cursor cursor) {
        return new BibleVersion(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getString(cursor.getColumnIndexOrThrow("table_name")),
                cursor.getInt(cursor.getColumnIndexOrThrow("is_in_built")) == 1,
                cursor.getInt(cursor.getColumnIndexOrThrow("is_local_lang")) == 1,
                cursor.getInt(cursor.getColumnIndexOrThrow("is_english_prefered")) == 1);
    }

    /**
     * Every verse of a chapter; book is the title as the table stores it.
     */
    public ArrayList<BibleTextModel> getChapterTexts(String table, String book, int chapter) {
        // An empty verses text gives parseVerses no ranges, so no versenum filter is added and the
        // whole chapter comes back.
        return getTextsWithBookId(table, book, chapter, "").getBibleTextModels();
    }

    /**
     * Every verse of a chapter in the local text; book is the local title.
     */
    public ArrayList<BibleTextModel> getLocalChapterTexts(String bookLocal, int chapter) {
        return getChapterTexts(LOCAL_TABLE, bookLocal, chapter);
    }

    /**
     * The verses of a chapter that verses names: "" for all, "16", "1-3", or such parts joined by
     * commas ("2,7,9", "1-3,5"). Verses that do not parse give no rows.
     */
    public BibleTexts getTextsWithBookId(String table, String book, int chapter, String verses) {
        // An unparsable verses text returns an empty result without querying.
        ArrayList<BibleTextModel> texts = new ArrayList<>();
        List<int[]> ranges = parseVerses(verses);
        if (ranges == null) {
            return new BibleTexts(texts);
        }
        List<String> args = new ArrayList<>();
        args.add(book);
        args.add(String.valueOf(chapter));
        // Book and chapter are bound as arguments; the table name is placed in backticks.
        StringBuilder sql = new StringBuilder("SELECT * FROM `" + table + "` WHERE book=? AND chapternum=?");
        for (int i = 0; i < ranges.size(); i++) {
            // For "1-3,5" the ranges are {1,3} and {5,5}, so this builds " AND (versenum BETWEEN ?
            // AND ? OR versenum BETWEEN ? AND ?)" with the arguments book, chapter, 1, 3, 5, 5.
            sql.append(i == 0 ? " AND (" : " OR ").append("versenum BETWEEN ? AND ?");
            args.add(String.valueOf(ranges.get(i)[0]));
            args.add(String.valueOf(ranges.get(i)[1]));
        }
        // The parenthesis is closed only when the loop opened one.
        if (!ranges.isEmpty()) {
            sql.append(")");
        }
        sql.append(" ORDER BY versenum ASC");

        // Cross references are stored under English titles, so a local title is mapped first. One
        // query serves every verse of the chapter.
        Map<Integer, List<String>> references = getCrossReferences(englishTitle(book), chapter);
        Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            int verse = cursor.getInt(cursor.getColumnIndexOrThrow("versenum"));
            // A verse with no cross_references row gets an empty list rather than null.
            List<String> verseReferences = references.get(verse);
            texts.add(new BibleTextModel(verse,
                    cursor.getString(cursor.getColumnIndexOrThrow("verse")),
                    cursor.getString(cursor.getColumnIndexOrThrow("audio1Url")),
                    cursor.getString(cursor.getColumnIndexOrThrow("audio2Url")),
                    cursor.getString(cursor.getColumnIndexOrThrow("bookMarkColor")),
                    cursor.getString(cursor.getColumnIndexOrThrow("bookMarkCode")),
                    cursor.getString(cursor.getColumnIndexOrThrow("titles")),
                    verseReferences != null ? verseReferences : new ArrayList<String>()));
        }
        cursor.close();
        return new BibleTexts(texts);
    }

    /**
     * Each verse's references, split from the "; "-separated text of the cross_references rows.
     */
    private Map<Integer, List<String>> getCrossReferences(String bookEnglish, int chapter) {
        Map<Integer, List<String>> references = new HashMap<>();
        Cursor cursor = database.rawQuery("SELECT verse, `references` FROM " + Config.CROSS_REFERENCES_TABLE
                + " WHERE book=? AND chapter=?", new String[]{bookEnglish, String.valueOf(chapter)});
        while (cursor.moveToNext()) {
            // Several rows for the same verse add to one list rather than replacing it.
            List<String> list = references.get(cursor.getInt(0));
            if (list == null) {
                list = new ArrayList<>();
                references.put(cursor.getInt(0), list);
            }
            // "John 1:1-3; Hebrews 11:3" splits into two trimmed entries; the empty pieces that a
            // trailing or doubled ";" leaves are dropped.
            for (String reference : cursor.getString(1).split(";")) {
                if (!reference.trim().isEmpty()) {
                    list.add(reference.trim());
                }
            }
        }
        cursor.close();
        return references;
    }

    /**
     * Found when the chapter holds every verse that verses names (see getTextsWithBookId).
     */
    public BookMarkFetchModel fetchVerses(String table, String book, int chapter, String verses) {
        // The text is parsed again here, so each requested range can be checked against the verse
        // numbers actually returned.
        List<int[]> ranges = parseVerses(verses);
        List<BibleTextModel> texts = getTextsWithBookId(table, book, chapter, verses).getBibleTextModels();
        Set<Integer> numbers = new HashSet<>();
        for (BibleTextModel text : texts) {
            numbers.add(text.getVerseNumber());
        }
        // Unparsable text or a chapter with no matching rows is not found. For "" the list of
        // ranges is empty, so found simply means the chapter has rows.
        boolean found = ranges != null && !texts.isEmpty();
        // For "3-5" the loop needs 5, then 3 and 4, among the returned numbers. A reversed range
        // such as "5-3" fails the first test.
        for (int r = 0; found && r < ranges.size(); r++) {
            int[] range = ranges.get(r);
            // the end is checked first, so a number past the chapter's end stops the loop at once
            found = range[0] <= range[1] && numbers.contains(range[1]);
            for (int verse = range[0]; found && verse < range[1]; verse++) {
                found = numbers.contains(verse);
            }
        }
        return new BookMarkFetchModel(found);
    }

    /**
     * Whether some verse of the chapter has its first audio installed.
     */
    public boolean hasAudio(String table, String book, int chapter) {
        // Counts the chapter's rows with a non-null, non-empty audio1Url, so one installed verse
        // is enough to return true.
        return DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM `" + table + "` WHERE book=? AND chapternum=?"
                        + " AND audio1Url IS NOT NULL AND audio1Url<>''",
                new String[]{book, String.valueOf(chapter)}) > 0;
    }

    /**
     * Marks a bookmark's verses with its code and colour in every version's table, so that both
     * sides of the reader show it. normalizedVerses is a comma list ("3,4,5"); "" marks the whole
     * chapter.
     */
    public void updateBookmarkColor(String code, String bookEnglish, int chapter, String normalizedVerses, String color) {
        // Local-language tables store books by local title, so that title is looked up once and
        // used for those tables.
        String bookLocal = localTitle(bookEnglish);
        List<String> verseArgs = new ArrayList<>();
        StringBuilder where = new StringBuilder("book=? AND chapternum=?");
        // "3,4,5" gives " AND versenum IN (?,?,?)" with the arguments 3, 4 and 5; "" adds no verse
        // filter, so every verse of the chapter is marked. A part such as "3-5" would be bound as
        // one text value, which is why callers expand ranges with normalizeVerses first.
        for (String verse : normalizedVerses.split(",")) {
            if (!verse.trim().isEmpty()) {
                where.append(verseArgs.isEmpty() ? " AND versenum IN (?" : ",?");
                verseArgs.add(verse.trim());
            }
        }
        if (!verseArgs.isEmpty()) {
            where.append(")");
        }
        ContentValues values = new ContentValues();
        values.put("bookMarkColor", color);
        values.put("bookMarkCode", code);
        // getVersions(false) includes local versions, so every version table gets the same mark.
        for (BibleVersion version : getVersions(false)) {
            List<String> args = new ArrayList<>();
            args.add(version.isLocalLanguage() ? bookLocal : bookEnglish);
            args.add(String.valueOf(chapter));
            args.addAll(verseArgs);
            // Tables with no matching rows are left unchanged, and the number of updated rows is
            // not checked.
            database.update("`" + version.getTablename() + "`", values, where.toString(), args.toArray(new String[0]));
        }
    }

    /**
     * Inserts, or replaces by its unique keys, a downloaded row. Only the row's keys that are
     * columns of the table are stored.
     */
    public void insertIntoTable(String table, JSONObject row) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(`" + table + "`)", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }
        cursor.close();

        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys that are not columns of the table are skipped, so extra fields in a downloaded
            // row cause no error.
            if (columns.contains(key)) {
                names.append(names.length() == 0 ? "`" : ",`").append(key).append('`');
                marks.append(marks.length() == 0 ? "?" : ",?");
                // Values are bound as text, and JSON null becomes SQL NULL; SQLite's column
                // affinity converts numeric text back to numbers for INTEGER columns.
                args.add(row.isNull(key) ? null : row.opt(key).toString());
            }
        }
        // INSERT OR REPLACE deletes any row that clashes on a unique key before inserting, so
        // downloading the same row again replaces it instead of failing.
        database.execSQL("INSERT OR REPLACE INTO `" + table + "` (" + names + ") VALUES (" + marks + ")",
                args.toArray());
    }

    /**
     * Inserts a downloaded cross reference: reference_id, book (English title), chapter, verse and
     * references ("John 1:1-3; Hebrews 11:3").
     */
    public void insertDefault(JSONObject row) {
        insertIntoTable(Config.CROSS_REFERENCES_TABLE, row);
    }

    /**
     * Parts "n" and "a-b" separated by commas, as {first, last} pairs; none for "", null when a part
     * is not a number.
     */
    private static List<int[]> parseVerses(String verses) {
        // "1-3, 5" gives {1,3} and {5,5}. "3-" gives {3,3}, because split drops trailing empty
        // pieces. "-3", "a" and "1-2-3" give null, and a reversed "5-3" is kept as {5,3}.
        List<int[]> ranges = new ArrayList<>();
        try {
            for (String part : verses.split(",")) {
                if (part.trim().isEmpty()) {
                    continue;
                }
                String[] ends = part.split("-");
                if (ends.length > 2) {
                    return null;
                }
                int first = Integer.parseInt(ends[0].trim());
                int last = ends.length > 1 ? Integer.parseInt(ends[1].trim()) : first;
                ranges.add(new int[]{first, last});
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return ranges;
    }

    /**
     * Accepts either the English or the local title and returns the English one; an unknown title
     * is returned unchanged.
     */
    private static String englishTitle(String title) {
        for (Book book : Constants.allBooks) {
            if (book.getBookTitleEnglish().equals(title) || book.getBookTitleTwi().equals(title)) {
                return book.getBookTitleEnglish();
            }
        }
        return title;
    }

    /**
     * Matches English titles only; an unknown or already local title is returned unchanged.
     */
    private static String localTitle(String englishTitle) {
        for (Book book : Constants.allBooks) {
            if (book.getBookTitleEnglish().equals(englishTitle)) {
                return book.getBookTitleTwi();
            }
        }
        return englishTitle;
    }
}
