/*
 * Deny button of the audio disclosure panel. It hides the panel and stores nothing, so the
 * agreement flag stays unset.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;
import com.felinkotek.superenglishspanishbible.R;

/**
 * Closes the audio disclosure without agreeing; it shows again next time.
 */
public final class DisclosureDenyListener implements View.OnClickListener {
    public final BibleReader reader;

    public DisclosureDenyListener(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        reader.findViewById(R.id.disclosure).setVisibility(View.GONE);
    }
}
