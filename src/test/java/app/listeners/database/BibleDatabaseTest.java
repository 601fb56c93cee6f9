/*
 * Checks the bundled Bible text and the bookmark store. One test reads the same chapter through
 * three BibleDatabase lookups: by the default version's table, by an explicit table with a verse
 * filter, and in the second language. The other writes a bookmark through BibleDatabaseHelper and
 * then finds it in the bookmark list and as colour and code on the matching verses. BibleDatabase
 * is a shared instance; the first test opens it before querying and closes it after.
 */
package app.listeners.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BibleDatabaseTest {

    @Test
    public void readsJohnThreeInEnglishAndSpanish() {
        BibleDatabase bible = BibleDatabase.getInstance(RuntimeEnvironment.getApplication());
        bible.open();
        // The table name comes from the default version, so the expected 36 verses and the section
        // title follow that version's data.
        List<BibleTextModel> english = bible.getChapterTexts(bible.getDefaultVersion().getTablename(), "John", 3);
        // The verse argument is a string; 16 narrows chapter 3 to a single verse.
        List<BibleTextModel> kjv = bible.getTextsWithBookId("kjv_english", "John", 3, "16").getBibleTextModels();
        List<BibleTextModel> spanish = bible.getLocalChapterTexts("Juan", 3);
        bible.close();

        assertEquals(36, english.size());
        assertEquals("Jesus and Nicodemus", english.get(0).getTitle());
        assertEquals(1, kjv.size());
        assertTrue(kjv.get(0).getVerseText().startsWith("For God so loved the world, that he gave his only begotten Son"));
        assertEquals(36, spanish.size());
        // Index 15 is verse 16 because the list starts at verse 1.
        assertTrue(spanish.get(15).getVerseText().startsWith("Porque de tal manera amó Dios al mundo"));
        assertEquals(2, spanish.get(15).getCrossReferences().size());
    }

    @Test
    public void savesAndReadsBackABookmark() {
        Context context = RuntimeEnvironment.getApplication();
        BibleDatabaseHelper helper = new BibleDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", "God so loved");
        values.put("bookEnglish", "John");
        values.put("bookTwi", "Juan");
        values.put("chapterNum", 3);
        // verseNum holds a range as text, 16-17, not a single number.
        values.put("verseNum", "16-17");
        values.put("dateCreated", "2024-01-01 12:00:00");
        values.put("bookMarkColor", "2");
        values.put("bookMarkCode", "240101120000+0000");

        long id = helper.insertBookmark(context, db, values, "2");
        List<Bookmark> bookmarks = helper.getBookmarks(db);
        BibleDatabase bible = BibleDatabase.getInstance(context);
        // Asking for 15-17 returns three verses, of which only 16 and 17 fall in the bookmarked
        // range.
        List<BibleTextModel> spanish = bible.getTextsWithBookId("niv_spanish", "Juan", 3, "15-17").getBibleTextModels();
        bible.close();

        assertEquals(1, helper.countBookmarks(db));
        assertEquals(id, bookmarks.get(0).getId());
        assertEquals("God so loved", bookmarks.get(0).getTitle());
        assertEquals("2", bookmarks.get(0).getBookmarkColor());
        // Verse 15 lies outside 16-17 and carries an empty colour, while verse 16 carries colour 2
        // and verse 17, at index 2, carries the bookmark code.
        assertEquals("", spanish.get(0).getBookMarkColor());
        assertEquals("2", spanish.get(1).getBookMarkColor());
        assertEquals("240101120000+0000", spanish.get(2).getBookmarkCode());
        db.close();
    }
}
