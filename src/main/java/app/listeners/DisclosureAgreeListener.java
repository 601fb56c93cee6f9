/*
 * Agree button of the audio disclosure panel. It stores the agreement flag, hides the panel and
 * opens the audio chooser.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;
import com.felinkotek.superenglishspanishbible.R;

import app.core.listeners.AudioPermissionStore;

/**
 * Records the agreement to the audio disclosure, so it is not shown again, and goes on to the
 * audio chooser.
 */
public final class DisclosureAgreeListener implements View.OnClickListener {
    public final BibleReader reader;
    public final AudioPermissionStore store;

    public DisclosureAgreeListener(BibleReader reader, AudioPermissionStore store) {
        this.reader = reader;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        // The flag is stored before the chooser opens, so it is kept however the chooser is left.
        store.putBoolean("audio_permission_agreed", true);
        reader.findViewById(R.id.disclosure).setVisibility(View.GONE);
        reader.showAudioChooser();
    }
}
