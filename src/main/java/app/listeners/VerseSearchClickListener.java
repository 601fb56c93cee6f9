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

/**
 * Checks that the typed verses exist before opening them.
 */
public final class VerseSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Spinner chapterSpinner;
    public final EditText verseInput;
    public final Spinner verseSpinner;

    public VerseSearchClickListener(MainActivity mainActivity, EditText editText, Spinner spinner, Spinner spinner2) {
        this.activity = mainActivity;
        this.verseInput = editText;
        this.chapterSpinner = spinner;
        this.verseSpinner = spinner2;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        EditText editText = this.verseInput;
        Spinner spinner = this.chapterSpinner;
        Spinner spinner2 = this.verseSpinner;
        Objects.requireNonNull(mainActivity);
        // Verse text is trimmed before the lookup.
        String verses = editText.getText().toString().trim();
        mainActivity.progressHelper.show("Please wait...");
        // The spinner held as chapterSpinner selects the book. verseSpinner's position plus one is
        // the number passed to fetchVerses.
        Book book = mainActivity.allBooksAdapter.books[spinner.getSelectedItemPosition()];
        mainActivity.bibleDbManager.open();
        // The lookup always uses niv_english and the English title, whatever the display language.
        BookMarkFetchModel fetchModel = mainActivity.bibleDbManager.fetchVerses("niv_english", book.getBookTitleEnglish(), spinner2.getSelectedItemPosition() + 1, verses);
        mainActivity.bibleDbManager.close();
        if (fetchModel.isFound()) {
            // On success the progress dialog stays up and the verses open after 500 ms. On failure
            // the dialog is dismissed before the message is shown.
            new Handler().postDelayed(new DelayedVerseOpenRunnable(mainActivity, book, spinner2, verses), 500);
        } else {
            mainActivity.progressHelper.dismiss();
            MessageDialog.show(mainActivity.context, mainActivity.getSupportFragmentManager(), mainActivity.resources.getString(R.string.invalid_verse_or_verses), 0);
        }
    }
}
