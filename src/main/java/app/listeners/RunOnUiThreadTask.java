/*
 * Relays text to the reader's main thread: run may be called from any thread, and it posts a
 * ReaderUiUpdateTask carrying the text through runOnUiThread.
 */
package app.listeners;

import com.pelvatro.BibleReader;

public final class RunOnUiThreadTask implements Runnable {
    public final BibleReader reader;
    public final String text;

    public RunOnUiThreadTask(BibleReader activity, String text) {
        this.reader = activity;
        this.text = text;
    }

    @Override
    public final void run() {

        reader.runOnUiThread(new ReaderUiUpdateTask(reader, text));
    }
}
