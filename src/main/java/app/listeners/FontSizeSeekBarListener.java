/*
 * Seek bar handler for the reader's text size. Every change updates the preview and the number
 * shown, but only moves made by the user are saved.
 */
package app.listeners;

import android.util.TypedValue;
import android.widget.SeekBar;

import com.pelvatro.Settings;

/**
 * Previews the reader's text size and stores it (as an integer string, read by the reader).
 */
public final class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Settings settings;

    public FontSizeSeekBarListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as sp, so progress 18 shows 18sp text.
        settings.fontPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
        settings.fontSizeText.setText(String.valueOf(progress));
        // Changes made in code, such as restoring the saved value, are shown but not written back.
        if (fromUser) {
            settings.settingsStore.putString("versionDefault", String.valueOf(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
