/*
 * Reacts to a version button being toggled. When it is checked, the listener records the version
 * and chooses which books can be offered. Checked or not, it then asks the download screen to
 * refresh its book list.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Versions;

import java.util.Arrays;

public final class BulkAudioVersionListener implements CompoundButton.OnCheckedChangeListener {
    public final BulkAudioDownload downloader;
    public final Versions version;

    public BulkAudioVersionListener(BulkAudioDownload bulkAudioDownloads, Versions versions) {
        this.downloader = bulkAudioDownloads;
        this.version = versions;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BulkAudioDownload bulkAudioDownloads = this.downloader;
        Versions versions = this.version;
        if (isChecked) {
            bulkAudioDownloads.selectedVersion = versions;
            if (bulkAudioDownloads.selectedVersion.table_name.equals("niv_english") || bulkAudioDownloads.selectedVersion.table_name.equals("kjv_english")) {
                bulkAudioDownloads.books = Constants.allBooks;
            } else if (bulkAudioDownloads.preferences.getBoolean("old_audio_referrer_enabled")) {
                if (bulkAudioDownloads.restoredBooks != null) {
                    bulkAudioDownloads.books = Constants.allBooks;
                } else {
                    // New Testament only: skip the 39 Old Testament books
                    Book[] allBooks = Constants.allBooks;
                    bulkAudioDownloads.books = Arrays.copyOfRange(allBooks, 39, allBooks.length);
                }
            } else {
                bulkAudioDownloads.books = Constants.allBooks;
            }
        }
        bulkAudioDownloads.updateBooks();
    }
}
