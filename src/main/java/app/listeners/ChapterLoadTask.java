/*
 * Worker-thread task that fills the reader's chapter texts, then posts the layout update for the
 * same chapter to the UI thread.
 */
package app.listeners;

import com.pelvatro.BibleReader;

/**
 * Reads a chapter's texts off the main thread (loadChapter opened the database), then hands them
 * to the lists on the UI thread.
 */
public final class ChapterLoadTask implements Runnable {
    public final BibleReader reader;
    public final int chapter;

    public ChapterLoadTask(BibleReader reader, int chapter) {
        this.reader = reader;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        // Loaded here, off the UI thread, before the update is posted.
        reader.loadTexts();
        reader.runOnUiThread(new ReaderLayoutUpdater(reader, chapter));
    }
}
