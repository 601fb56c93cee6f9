/*
 * Posted task that ends the quick verse search. It closes the progress indicator and the search
 * dialog, then starts the reader on the chosen book and chapter, with the found verses passed
 * through as a string.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Spinner;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

/**
 * Closes the quick search and opens the found verses in the reader.
 */
public final class DelayedVerseOpenRunnable implements Runnable {
    public final MainActivity activity;
    public final Book book;
    public final Spinner chapterSpinner;
    public final String verses;

    public DelayedVerseOpenRunnable(MainActivity activity, Book book, Spinner chapterSpinner, String verses) {
        this.activity = activity;
        this.book = book;
        this.chapterSpinner = chapterSpinner;
        this.verses = verses;
    }

    @Override
    public final void run() {
        activity.progressHelper.dismiss();
        activity.searchDialog.dismiss();
        Intent intent = new Intent(activity, BibleReader.class);
        // Marks this launch as a quick verse opening with the string yes.
        intent.putExtra("isQuickVerse", "yes");
        intent.putExtra("title", book.getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
        // Spinner positions start at 0 and chapters at 1, so position 2 opens chapter 3.
        intent.putExtra(Constants.bookChapterKey, chapterSpinner.getSelectedItemPosition() + 1);
        intent.putExtra(Constants.numberOfChaptersKey, book.getNumberOfChapters());
        intent.putExtra("verses", verses);
        activity.startActivity(intent);
    }
}
