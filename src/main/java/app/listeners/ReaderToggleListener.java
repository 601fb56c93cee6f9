/*
 * On tap, opens the reader's compare dialog, passing true to openCompareDialog.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;

public final class ReaderToggleListener implements View.OnClickListener {
    public final BibleReader reader;

    public ReaderToggleListener(BibleReader bibleReader) {
        this.reader = bibleReader;
    }

    @Override
    public final void onClick(View view) {
        this.reader.openCompareDialog(true);
    }
}
