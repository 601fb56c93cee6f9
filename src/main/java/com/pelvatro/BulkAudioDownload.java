/*
 * Lets the user pick a Bible version and a set of books, then prepares their audio download.
 * Version radio buttons are built from VERSIONS, each with its own BulkAudioVersionListener. The
 * books dialog opens only once selectedVersion is set. It offers either a start/end range from two
 * spinners or a checklist, with each of its buttons tied to its own listener. startDownload reads
 * booksToDownload, so that field must be filled before the call. It then records and shows the
 * choice and starts a size lookup.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;
import com.pelvatro.dataModels.Versions;
import com.pelvatro.quiz.components.views.BaseView;
import com.felinkotek.superenglishspanishbible.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.BulkAudioDownloadClickListener;
import app.listeners.BulkAudioSizeConsumer;
import app.listeners.BulkAudioVersionListener;
import app.listeners.BulkDownloadRangeListener;
import app.listeners.BulkDownloadSelectedListener;
import app.listeners.IgnoreErrorConsumer;
import app.listeners.database.BibleDatabase;
import app.listeners.utils.PrefsManager;
import io.reactivex.Observable;

/**
 * Bulk audio download: pick a version, then a range of books or single books; the download size
 * is asked from the server, and Download opens DownloadBooksActivity.
 */
public class BulkAudioDownload extends BaseView {
    /**
     * Each entry pairs a shown title with a table name. This order is the order of the radio
     * buttons.
     */
    public static final Versions[] VERSIONS = {new Versions("WEB", "niv_english"), new Versions("KJV", "kjv_english"),
            new Versions("Spanish", "niv_spanish")};
    public Versions selectedVersion;
    /**
     * selectedBooks is the confirmed choice and stays null when nothing was chosen.
     * booksToDownload is the latest pick, read by startDownload.
     */
    public BooksToDownload selectedBooks, booksToDownload;
    public Book[] books;
    public List<Book> restoredBooks;
    public PrefsManager preferences;
    public BibleDatabase bibleDb;
    /**
     * Mirrors the overwrite check box and stays false until the box is ticked.
     */
    public boolean overwriteAudios;
    public View sizeLayout;
    public TextView sizeText, selectionText;
    public BookSource bookSource = new BookSource();
    public AlertDialog dialog;

    /**
     * The books offered for the chosen version.
     */
    public static class BookSource {
        public List<Book> bookList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulk_audio_download);
        preferences = PrefsManager.getInstance();
        bibleDb = BibleDatabase.getInstance(this);
        sizeLayout = findViewById(R.id.size_layout);
        sizeText = findViewById(R.id.size_text);
        selectionText = findViewById(R.id.selection_text);
        RadioGroup versionGroup = findViewById(R.id.versions_group);
        for (Versions version : VERSIONS) {
            RadioButton button = new RadioButton(this);
            button.setText(version.title);
            button.setOnCheckedChangeListener(new BulkAudioVersionListener(this, version));
            versionGroup.addView(button);
        }
        ((CheckBox) findViewById(R.id.overwrite_audios)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                overwriteAudios = isChecked;
            }
        });
        findViewById(R.id.choose_books).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBooksDialog();
            }
        });
        findViewById(R.id.download_books).setOnClickListener(new BulkAudioDownloadClickListener(this));
    }

    /**
     * Offers the version's books again and clears the previous choice.
     */
    public void updateBooks() {
        // Arrays.asList wraps books as a fixed-size list over the same array. The checklist's
        // ticks therefore land on those same Book objects.
        bookSource.bookList = books == null ? new ArrayList<Book>() : Arrays.asList(books);
        // The old choice is dropped and its size line hidden, so a size from the previous version
        // does not stay on screen.
        selectedBooks = null;
        sizeLayout.setVisibility(View.GONE);
        selectionText.setText("");
    }

    public void showBooksDialog() {
        // Without a version there are no books to offer, so the button does nothing.
        if (selectedVersion == null)
            return;
        View view = LayoutInflater.from(this).inflate(R.layout.bulk_books_dialog, null);
        List<String> titles = new ArrayList<>();
        // Spinner titles follow the order of books, so a spinner position equals the matching
        // index in books.
        for (Book book : books)
            titles.add(book.getBookTitleEnglish());
        Spinner start = view.findViewById(R.id.start_book), end = view.findViewById(R.id.end_book);
        start.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, titles));
        end.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, titles));
        LinearLayout list = view.findViewById(R.id.books_checklist);
        // Each box starts from the book's stored selected flag and writes every tick straight back
        // to the Book. The choices therefore last while bookSource holds the same objects.
        for (final Book book : bookSource.bookList) {
            CheckBox box = new CheckBox(this);
            box.setText(book.getBookTitleEnglish());
            box.setChecked(book.isBookSelected());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    book.setBookSelected(isChecked);
                }
            });
            list.addView(box);
        }
        view.findViewById(R.id.download_range).setOnClickListener(new BulkDownloadRangeListener(this, start, end));
        view.findViewById(R.id.download_selected).setOnClickListener(new BulkDownloadSelectedListener(this));
        // dialog is the only reference kept to the open dialog after this method returns.
        dialog = new AlertDialog.Builder(this).setView(view).show();
    }

    /**
     * Takes the books just chosen and asks for their download size.
     */
    public void startDownload() {
        List<Book> chosen = booksToDownload.getBooks();
        // An empty pick clears the choice instead of keeping an empty BooksToDownload.
        selectedBooks = chosen.isEmpty() ? null : booksToDownload;
        // The label names only the first and last entries. For example, three books from Genesis
        // to Leviticus show as Genesis - Leviticus (3).
        selectionText.setText(chosen.isEmpty() ? "" : chosen.get(0).getBookTitleEnglish() + " - "
                + chosen.get(chosen.size() - 1).getBookTitleEnglish() + " (" + chosen.size() + ")");
        if (chosen.isEmpty())
            return;
        // Chapter counts of all chosen books are summed; for example, books of 50 and 40 chapters
        // give 90.
        int chapters = 0;
        for (Book book : chosen)
            chapters += book.getNumberOfChapters();
        // Observable.just emits at once on the calling thread, so BulkAudioSizeConsumer receives
        // the range of first and last book codes before this method returns. Errors go to
        // IgnoreErrorConsumer.
        Observable.just(new BibleDatabase.SizeRange(chosen.get(0).getBookCode(), chosen.get(chosen.size() - 1).getBookCode(), chapters))
                .subscribe(new BulkAudioSizeConsumer(this), IgnoreErrorConsumer.INSTANCE);
    }
}
