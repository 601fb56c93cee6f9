/*
 * Toggle handler for the daily verse switch; it changes only visibility and saves nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.pelvatro.Settings;

/**
 * The morning/evening choice is shown only while daily verses are on; the change is sent with
 * the update button.
 */
public final class DailyVerseSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;

    public DailyVerseSwitchListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // GONE rather than INVISIBLE, so the hidden group takes no space in the layout.
        settings.dailyVerseZoneGroup.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
