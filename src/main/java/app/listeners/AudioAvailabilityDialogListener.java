/*
 * Sets up the four voice buttons of the audio availability dialog. One reader AudioChooserListener
 * gets all four availability flags and serves every button. A button whose voice is missing stays
 * clickable but is dimmed and labelled.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvatro.BibleReader;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.dialogs.ReaderDialogFragment;

/**
 * Fills the audio availability dialog: the voices the server has for the chapter can be chosen,
 * the others are marked as not available.
 */
public final class AudioAvailabilityDialogListener implements ReaderDialogFragment.SetupListener {
    public final BibleReader reader;
    public final boolean niv, kjv, asante, akuapem;

    public AudioAvailabilityDialogListener(BibleReader reader, boolean niv, boolean kjv, boolean asante, boolean akuapem) {
        this.reader = reader;
        this.niv = niv;
        this.kjv = kjv;
        this.asante = asante;
        this.akuapem = akuapem;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        // A single listener serves all four buttons; it receives the same flags, so it can tell
        // which voices exist when a button is tapped.
        BibleReader.AudioChooserListener listener = reader.new AudioChooserListener(niv, kjv, asante, akuapem);
        int[] ids = {R.id.niv, R.id.kjv, R.id.twiAsante, R.id.twiAkuapem};
        // Index-aligned with ids: entry i says whether the voice of button ids[i] exists.
        boolean[] available = {niv, kjv, asante, akuapem};
        for (int i = 0; i < ids.length; i++) {
            Button button = view.findViewById(ids[i]);
            button.setOnClickListener(listener);
            if (!available[i]) {
                // Dims to 40% opacity. For example, if kjv is false, the KJV button fades and its
                // label gets " (" plus the not-available string plus ")" appended.
                button.setAlpha(0.4f);
                button.setText(button.getText() + " (" + reader.resources.getString(R.string.reader_not_available) + ")");
            }
        }
    }
}
