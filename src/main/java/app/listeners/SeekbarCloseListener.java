/*
 * Close button of the text size panel; it asks the reader to hide that panel.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;

public final class SeekbarCloseListener implements View.OnClickListener {
    public final BibleReader reader;

    public SeekbarCloseListener(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        reader.hideTextSizePanel();
    }
}
