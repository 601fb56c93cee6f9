/*
 * Walks the chosen books in order and downloads their audio one chapter at a time. loadBook starts
 * a book by filling pendingChapters, then takes its first pending chapter. DownloadHelper sends
 * the request, and the response goes to install. install stores the audio through
 * Config.installAudio or reports the outcome to a DownloadInstallListener that shares
 * pendingChapters. nextBookIndex tells from that list and currentBook which book comes next, and
 * finishDownload closes the database at the end.
 */
package com.pelvatro;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Versions;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.DownloadAudioPayload;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.felinkotek.superenglishspanishbible.R;

import java.util.ArrayList;
import java.util.List;

import app.helpers.AppDataHelper;
import app.listeners.DownloadInstallListener;
import app.listeners.database.BibleDatabase;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads and installs the audio of the chosen books chapter by chapter, one progress bar per
 * book. English versions fill audio1Url; the local table fills audio2Url (its second voice), as
 * the overwrite in BulkAudioDownloadClickListener empties.
 */
public class DownloadBooksActivity extends BaseView {
    public Versions version;
    public BooksToDownload booksToDownload;
    /**
     * Starts at -1 so that the first loadBook(0) counts as a new book.
     */
    public int currentBook = -1;
    public int installedVerses;
    public BookInfo bookInfo;
    public ProgressBar progressBar;
    public TextView statusText;
    public BibleDatabase bibleDb;
    public DownloadHelper downloadHelper = new DownloadHelper();
    /**
     * Chapters of the current book still to download.
     */
    public final List<Integer> pendingChapters = new ArrayList<>();

    /**
     * Verse count of the current book, read once per book from the version table.
     */
    public static class BookInfo {
        public int total_verses;

        public BookInfo(int totalVerses) {
            total_verses = totalVerses;
        }
    }

    /**
     * Fetches one chapter's audio and installs it; stop() cancels what is under way.
     */
    public class DownloadHelper {
        /**
         * Every request is added here so that stop can cancel them all at once. clear keeps the
         * container usable for later downloads.
         */
        public CompositeDisposable disposables = new CompositeDisposable();

        public void download(final Book book, int chapter) {
            boolean english = isEnglish();
            // English versions name the book by its English title. Other versions use
            // getBookTitleTwi and pass true as the fourth argument.
            DownloadAudioPayload payload = new DownloadAudioPayload(version.table_name,
                    english ? book.getBookTitleEnglish() : book.getBookTitleTwi(), chapter, !english, getPackageName());
            // Success goes to install. Any error reports finished(false) to a new
            // DownloadInstallListener, while a false status inside install reports finished(true).
            disposables.add(AppDataHelper.getApi(DownloadBooksActivity.this)
                    .getAudioChapter(new BasePayload<>("bible@getAudioChapter", -2, payload))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> install(response), error ->
                            new DownloadInstallListener(DownloadBooksActivity.this, pendingChapters).finished(false)));
        }

        public void stop() {
            disposables.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_books);
        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.download_status);
        version = (Versions) getIntent().getSerializableExtra("selected_version");
        booksToDownload = (BooksToDownload) getIntent().getSerializableExtra("selected_books");
        bibleDb = BibleDatabase.getInstance(this);
        loadBook(0);
    }

    public boolean isEnglish() {
        // Only the two English table names count. Any other table, such as niv_spanish, uses the
        // local titles and audio2Url.
        return version.table_name.equals("niv_english") || version.table_name.equals("kjv_english");
    }

    /**
     * Starts a book (its verse count sizes the progress bar) or goes on with its next chapter.
     */
    public void loadBook(int index) {
        // get throws for an index past the last book, so callers must stop at the list size.
        Book book = booksToDownload.getBooks().get(index);
        // A repeated call with the current index skips setup and only takes the next chapter.
        if (index != currentBook) {
            currentBook = index;
            pendingChapters.clear();
            // Example: a book of 3 chapters gives pendingChapters [1, 2, 3].
            for (int chapter = 1; chapter <= book.getNumberOfChapters(); chapter++)
                pendingChapters.add(chapter);
            installedVerses = 0;
            // Opened at each new book; only finishDownload closes it.
            bibleDb.open();
            // The table name is put into the SQL text because identifiers cannot be bound. The
            // book title is bound as a parameter, English or local as isEnglish decides.
            bookInfo = new BookInfo((int) DatabaseUtils.longForQuery(bibleDb.database, "SELECT COUNT(*) FROM `"
                    + version.table_name + "` WHERE book=?", new String[]{isEnglish() ? book.getBookTitleEnglish() : book.getBookTitleTwi()}));
            progressBar.setProgress(0);
            statusText.setText(book.getBookTitleEnglish() + " (" + (index + 1) + "/" + booksToDownload.getBooks().size() + ")");
        }
        // pendingChapters must not be empty here; remove(0) takes the lowest remaining chapter.
        downloadHelper.download(book, pendingChapters.remove(0));
    }

    public void install(DownloadAudioResponse response) {
        DownloadInstallListener listener = new DownloadInstallListener(this, pendingChapters);
        if (response.isStatus())
            Config.installAudio(bibleDb, response, version.table_name, isEnglish() ? "audio1Url" : "audio2Url", listener);
        else
            listener.finished(true);
    }

    /**
     * The current book again while it has chapters left, else the next book.
     */
    public int nextBookIndex() {
        // Example: with current book 2 and chapters left it returns 2; once the list is empty it
        // returns 3.
        return pendingChapters.isEmpty() ? currentBook + 1 : currentBook;
    }

    public void finishDownload() {
        progressBar.setProgress(100);
        statusText.setText(getString(R.string.reader_download_complete));
        // Closes the handle opened in loadBook.
        bibleDb.close();
    }
}
