/*
 * ReaderDialogFragment calls this with its inflated view, and the view's controls are bound to
 * listeners and adapters held by MainActivity. The dialog therefore shows whatever allBooksAdapter
 * and chaptersAdapter hold when it opens.
 */
package app.bible;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.MainActivity;

import app.listeners.ChapterSpinnerListener;
import app.listeners.DismissDialogListener;
import app.listeners.VerseSearchClickListener;
import app.listeners.dialogs.ReaderDialogFragment;

/**
 * Wires the quick verse search dialog: testament radios, book and chapter spinners, verses field.
 */
public final class QuickSearchDialogSetup implements ReaderDialogFragment.SetupListener {
    public final MainActivity activity;

    public QuickSearchDialogSetup(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        // A single inner-class listener, bound to this activity, serves both testament radios.
        MainActivity.TestamentClickListener testamentListener = activity.new TestamentClickListener();
        view.findViewById(R.id.oldTestament).setOnClickListener(testamentListener);
        view.findViewById(R.id.newTestament).setOnClickListener(testamentListener);
        Spinner bookSpinner = view.findViewById(R.id.book_spinner);
        Spinner chapterSpinner = view.findViewById(R.id.chapter_spinner);
        bookSpinner.setAdapter(activity.allBooksAdapter);
        // Book selections go to ChapterSpinnerListener with the activity, and the chapter spinner
        // shows activity.chaptersAdapter, the adapter the activity keeps.
        bookSpinner.setOnItemSelectedListener(new ChapterSpinnerListener(activity));
        chapterSpinner.setAdapter(activity.chaptersAdapter);
        EditText verses = view.findViewById(R.id.verses_input);
        // The search button gets the verses field and both spinners themselves, so their values
        // are read at click time, not now.
        view.findViewById(R.id.search_verse_btn).setOnClickListener(new VerseSearchClickListener(activity, verses, bookSpinner, chapterSpinner));
        // Cancel is handled by DismissDialogListener with the activity.
        view.findViewById(R.id.cancel_search_btn).setOnClickListener(new DismissDialogListener(activity));
    }
}
