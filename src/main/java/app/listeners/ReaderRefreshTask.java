/*
 * Redraws the reader's chapter list. If chapterAdapter is still null, the exception is caught and
 * logged, so nothing is redrawn.
 */
package app.listeners;

import com.pelvatro.BibleReader;

public final class ReaderRefreshTask implements Runnable {
    public final BibleReader reader;

    public ReaderRefreshTask(BibleReader activity) {
        this.reader = activity;
    }

    @Override
    public final void run() {
        try {
            reader.chapterAdapter
                    .notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
