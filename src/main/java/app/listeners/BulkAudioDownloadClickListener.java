/*
 * Starts a bulk audio download once a version and a set of books are chosen, and passes both, plus
 * the overwrite flag, to the download screen as intent extras. When overwrite is on, it first
 * opens the Bible database, blanks the stored audio URL of each selected book in the version's
 * table, and then closes the database. Without a version or books it only shows a toast.
 */
package app.listeners;

import android.content.Intent;
import android.database.SQLException;
import android.view.View;
import android.widget.Toast;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.DownloadBooksActivity;
import com.pelvatro.dataModels.Book;

import java.util.Objects;

import app.listeners.database.BibleDatabase;

public final class BulkAudioDownloadClickListener implements View.OnClickListener {
    public final BulkAudioDownload downloader;

    public BulkAudioDownloadClickListener(BulkAudioDownload bulkAudioDownloads) {
        this.downloader = bulkAudioDownloads;
    }

    @Override
    public final void onClick(View view) {
        BulkAudioDownload bulkAudioDownloads = this.downloader;
        if (bulkAudioDownloads.selectedVersion == null || bulkAudioDownloads.selectedBooks == null) {
            Toast.makeText(bulkAudioDownloads, "Select version and books to download", Toast.LENGTH_LONG).show();
        } else {
            if (bulkAudioDownloads.overwriteAudios) {
                bulkAudioDownloads.bibleDb.open();
                for (Book book : bulkAudioDownloads.selectedBooks.getBooks()) {
                    String bookTitle;
                    String audioColumn;
                    // The two English tables match rows by English title and keep the URL in
                    // audio1Url; every other table uses the Twi title and audio2Url. Example:
                    // kjv_english with Genesis runs UPDATE kjv_english SET audio1Url='' WHERE
                    // book=? with the English title bound.
                    if (bulkAudioDownloads.selectedVersion.table_name.equals("niv_english") || bulkAudioDownloads.selectedVersion.table_name.equals("kjv_english")) {
                        bookTitle = book.getBookTitleEnglish();
                    } else {
                        bookTitle = book.getBookTitleTwi();
                    }
                    if (bulkAudioDownloads.selectedVersion.table_name.equals("niv_english") || bulkAudioDownloads.selectedVersion.table_name.equals("kjv_english")) {
                        audioColumn = "audio1Url";
                    } else {
                        audioColumn = "audio2Url";
                    }
                    BibleDatabase bibleDatabase = bulkAudioDownloads.bibleDb;
                    String tableName = bulkAudioDownloads.selectedVersion.table_name;
                    Objects.requireNonNull(bibleDatabase);
                    try {
                        // clears the stored audio url of this book
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("UPDATE ");
                        stringBuilder.append(tableName);
                        stringBuilder.append(" SET ");
                        stringBuilder.append(audioColumn);
                        stringBuilder.append("=''");
                        stringBuilder.append(" WHERE book=?");
                        bibleDatabase.database.execSQL(stringBuilder.toString(), new Object[]{bookTitle});
                    } catch (SQLException unused) {
                    }
                }
                bulkAudioDownloads.bibleDb.close();
            }
            // This intent is started even with overwrite off, in which case no database work
            // happens.
            Intent intent = new Intent(bulkAudioDownloads, DownloadBooksActivity.class);
            intent.putExtra("selected_version", bulkAudioDownloads.selectedVersion);
            intent.putExtra("selected_books", bulkAudioDownloads.selectedBooks);
            intent.putExtra("overwrite_current_audios", bulkAudioDownloads.overwriteAudios);
            bulkAudioDownloads.startActivity(intent);
        }
    }
}
