/*
 * Writes the bookmark chosen in the reader's bookmark dialog, then refreshes the reader. An empty
 * bookmarkCode on the listener means a new row, built from the reader's current book titles,
 * chapter and colour and inserted through the database helper. Otherwise the row found by
 * bookmarkId is updated, after the new colour is first written to the Bible database's copy of the
 * mark. Both paths report through a message dialog with a toast fallback. Both end by resetting
 * the selected colour to "1" and dismissing the progress dialog.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.icu.text.SimpleDateFormat;
import android.os.Build;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Logs;
import com.felinkotek.superenglishspanishbible.R;

import app.helpers.AppDataHelper;
import app.listeners.database.BibleDatabase;
import app.listeners.database.BibleDatabaseHelper;
import app.listeners.dialogs.MessageDialog;

import java.util.Date;

/**
 * Saves a new bookmark or updates an existing one for the reader.
 */
public final class BookmarkSaveTask implements Runnable {

    /**
     * Supplies the reader, the existing bookmark's code and id, and the verse list that the update
     * path stores.
     */
    public final BibleReader.BookmarkSaveListener bookmarkTarget;
    public final String title;
    /**
     * Stored as verseNum only when a new bookmark is inserted; the update path uses the listener's
     * verses instead.
     */
    public final String verse;

    public BookmarkSaveTask(BibleReader.BookmarkSaveListener bookmarkTarget, String title, String verse) {
        this.bookmarkTarget = bookmarkTarget;
        this.title = title;
        this.verse = verse;
    }

    @Override
    public void run() {
        String bookmarkCode;
        String createdAt;

        BibleReader.BookmarkSaveListener target = bookmarkTarget;

        // An empty code selects insert and any other code selects update; the code must not be
        // null, since equals is called on it.
        if (target.bookmarkCode.equals("")) {
            // android.icu.text.SimpleDateFormat exists from API 24, so on older devices the
            // creation date and code are stored as empty strings.
            if (Build.VERSION.SDK_INT >= 24) {
                SimpleDateFormat createdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                createdAt = createdFormat.format(new Date());
                // The code is the two-digit year through the seconds, followed by the numeric
                // time-zone offset of the moment of creation.
                SimpleDateFormat codeFormat = new SimpleDateFormat("yyMMddHHmmssZ");
                bookmarkCode = codeFormat.format(new Date());
            } else {
                createdAt = "";
                bookmarkCode = "";
            }

            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("bookEnglish", target.reader.bookEnglishTitle);
            values.put("bookTwi", target.reader.bookTwiTitle);
            values.put("chapterNum", target.reader.chapter);
            values.put("verseNum", verse);
            values.put("dateCreated", createdAt);
            values.put("bookMarkColor", target.reader.selectedWidget);
            values.put("bookMarkCode", bookmarkCode);

            BibleReader reader = target.reader;
            long insertId = reader.databaseHelper.insertBookmark(
                    reader,
                    reader.database,
                    values,
                    reader.selectedWidget
            );

            // A row id of -1 or less counts as failure. On success the texts are reloaded so the
            // new mark appears, the verse selection is cleared, and both adapters are rebound.
            if (insertId > -1) {
                try {
                    // If the message dialog cannot be shown, the same message goes to a toast.
                    MessageDialog.show(reader, reader.getSupportFragmentManager(),
                            reader.resources.getString(R.string.bookmark_saved_successfull), 1);
                } catch (Exception ex) {
                    AppDataHelper.showToast(reader,
                            reader.resources.getString(R.string.bookmark_saved_successfull));
                }

                reader.loadTexts();
                reader.bookmarkDialog.dismiss();
                // selectedVerses and updateMenuVisibility are static on BibleReader, so this
                // clears the selection shared across the reader.
                BibleReader.selectedVerses.clear();
                BibleReader.updateMenuVisibility();
                reader.englishAdapter.verses = reader.englishTexts;
                reader.englishAdapter.notifyDataSetChanged();
                reader.twiAdapter.verses = reader.twiTexts;
                reader.twiAdapter.notifyDataSetChanged();
            } else {
                try {
                    MessageDialog.show(reader, reader.getSupportFragmentManager(),
                            reader.resources.getString(R.string.bookmark_failed), 0);
                } catch (Exception ex) {
                    AppDataHelper.showToast(reader,
                            reader.resources.getString(R.string.bookmark_failed));
                }
            }
        } else {
            // An update changes only the title, verse and colour, and marks the row unsent; book and
            // chapter keep their stored values. verseNum comes from the listener's verses.
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("verseNum", target.verses);
            values.put("bookMarkColor", target.reader.selectedWidget);
            values.put("sync_status", 0);

            BibleReader reader = target.reader;
            BibleDatabaseHelper dbHelper = reader.databaseHelper;
            SQLiteDatabase db = reader.database;

            int rowId = target.bookmarkId;
            String existingCode = target.bookmarkCode;
            String englishTitle = reader.bookEnglishTitle;
            int chapter = reader.chapter;
            String verses = target.verses;

            // The Bible database copy is matched by code, English book title, chapter and
            // normalised verses; the connection is opened only if it is closed and is closed again
            // afterwards.
            BibleDatabase bibleDatabase = BibleDatabase.getInstance(reader);
            if (!bibleDatabase.isOpen()) {
                bibleDatabase.open();
            }
            bibleDatabase.updateBookmarkColor(existingCode, englishTitle, chapter, dbHelper.normalizeVerses(verses),
                    values.getAsString("bookMarkColor"));
            bibleDatabase.close();

            Logs.d("id_bk", "" + rowId);
            // The local row is matched by its _id; zero affected rows means no row had that id,
            // and it is reported as a failure.
            int affectedRows = db.update("my_bookmarks", values, "_id=" + rowId, null);
            if (affectedRows > 0) {
                try {
                    MessageDialog.show(reader, reader.getSupportFragmentManager(),
                            reader.resources.getString(R.string.bookmark_updated), 1);
                } catch (Exception ex) {
                    AppDataHelper.showToast(reader,
                            reader.resources.getString(R.string.bookmark_updated));
                }

                // Unlike the insert path, the texts are not reloaded here; the adapters are only
                // pointed back at the reader's existing lists and refreshed.
                reader.bookmarkDialog.dismiss();
                BibleReader.selectedVerses.clear();
                BibleReader.updateMenuVisibility();
                reader.englishAdapter.verses = reader.englishTexts;
                reader.englishAdapter.notifyDataSetChanged();
                reader.twiAdapter.verses = reader.twiTexts;
                reader.twiAdapter.notifyDataSetChanged();
            } else {
                try {
                    MessageDialog.show(reader, reader.getSupportFragmentManager(),
                            reader.resources.getString(R.string.unable_to_save_bookmark), 0);
                } catch (Exception ex) {
                    AppDataHelper.showToast(reader,
                            reader.resources.getString(R.string.unable_to_save_bookmark));
                }
            }
        }

        // Runs after either outcome, so the next bookmark starts from colour "1" and the progress
        // dialog closes whether or not the save worked.
        target.reader.selectedWidget = "1";
        target.reader.progressDialog.dismiss();
    }
}
