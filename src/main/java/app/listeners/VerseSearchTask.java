/*
 * Background chapter filter for the reader's book picker. It collects the matching chapter
 * numbers, then posts the list swap and a refresh to the UI thread.
 */
package app.listeners;

import com.pelvatro.BibleReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the chapter grid of the picked book to the chapter numbers that start with the typed
 * text.
 */
public final class VerseSearchTask implements Runnable {
    public final BibleReader reader;
    public final String text;

    public VerseSearchTask(BibleReader reader, String text) {
        this.reader = reader;
        this.text = text;
    }

    @Override
    public void run() {
        // If no book has been picked yet, there is nothing to filter.
        if (reader.book == null)
            return;
        final List<Integer> found = new ArrayList<>();
        for (int i = 1; i <= reader.book.getNumberOfChapters(); i++) {
            // Prefix match on the number's text: typing 1 in a book of 25 chapters keeps 1 and 10
            // to 19.
            if (String.valueOf(i).startsWith(text.trim()))
                found.add(i);
        }
        reader.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reader.chapterNumbers.clear();
                reader.chapterNumbers.addAll(found);
            }
        });
        // Posted after the swap, and posts run in order, so the refresh sees the new list.
        reader.runOnUiThread(new ReaderRefreshTask(reader));
    }
}
