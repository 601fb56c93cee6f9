/*
 * Book name filter step for the reader's two testament tabs.
 */
package app.listeners;

import com.pelvatro.BibleReader;

import java.util.Collections;

/**
 * Filters both testament tabs by the typed book name and turns to the New Testament tab when only
 * it has matches.
 */
public final class ReaderUiUpdateTask implements Runnable {
    public final BibleReader reader;
    public final String text;

    public ReaderUiUpdateTask(BibleReader reader, String text) {
        this.reader = reader;
        this.text = text;
    }

    @Override
    public void run() {
        // The text is trimmed, so spaces around the typed name do not block matches.
        reader.oldTestamentTab.filter(Collections.singletonList(text.trim()));
        reader.newTestamentTab.filter(Collections.singletonList(text.trim()));
        boolean oldFound = !reader.oldTestamentTab.items.isEmpty();
        boolean newFound = !reader.newTestamentTab.items.isEmpty();
        // Tab 1 is chosen only when the New Testament tab has matches and the Old has none; with
        // no matches at all, tab 0 stays.
        reader.pager.setCurrentItem(newFound && !oldFound ? 1 : 0);
    }
}
