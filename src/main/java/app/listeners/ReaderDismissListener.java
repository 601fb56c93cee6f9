/*
 * On tap, closes the reader's font style dialog and clears the reader's reference to it.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;

public final class ReaderDismissListener implements View.OnClickListener {
    public final BibleReader reader;

    public ReaderDismissListener(BibleReader bibleReader) {
        this.reader = bibleReader;
    }

    @Override
    public final void onClick(View view) {
        reader.fontStyleDialog.dismiss();
        reader.fontStyleDialog = null;
    }
}
