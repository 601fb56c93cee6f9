/*
 * Checks a verse reference typed on the main screen against the database. If the verse is found,
 * it is opened after a short delay; otherwise the progress dialog is dismissed and an
 * invalid-verse message is shown. The book is taken from the activity's book array at the book
 * spinner's position.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BookMarkFetchModel;
import com.felinkotek.superenglishspanishbible.R;

import java.util.Objects;

import app.listeners.dialogs.MessageDialog;

public final class VerseSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Spinner bookSpinner;
    public final EditText verseInput;
    public final Spinner chapterSpinner;

    public VerseSearchClickListener(MainActivity mainActivity, EditText verseInput, Spinner bookSpinner, Spinner chapterSpinner) {
        this.activity = mainActivity;
        this.verseInput = verseInput;
        this.bookSpinner = bookSpinner;
        this.chapterSpinner = chapterSpinner;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        String verses = verseInput.getText().toString().trim();
        mainActivity.progressHelper.show("Please wait...");
        // The chapter spinner's position plus one is the number passed to fetchVerses.
        Book book = mainActivity.allBooksAdapter.books[bookSpinner.getSelectedItemPosition()];
        // The database is opened only for the lookup and closed before the result is used. The
        // lookup always uses the niv_english table and the English title, so position 0 on the
        // chapter spinner means chapter 1.
        mainActivity.bibleDbManager.open();
        BookMarkFetchModel fetchModel = mainActivity.bibleDbManager.fetchVerses("niv_english", book.getBookTitleEnglish(), chapterSpinner.getSelectedItemPosition() + 1, verses);
        mainActivity.bibleDbManager.close();
        if (fetchModel.isFound()) {
            // The no-argument Handler posts the 500 ms delay to the current thread's looper. This
            // path leaves the progress dialog open.
            new Handler().postDelayed(new DelayedVerseOpenRunnable(mainActivity, book, chapterSpinner, verses), 500);
        } else {
            mainActivity.progressHelper.dismiss();
            MessageDialog.show(mainActivity.context, mainActivity.getSupportFragmentManager(), mainActivity.resources.getString(R.string.invalid_verse_or_verses), 0);
        }
    }
}
