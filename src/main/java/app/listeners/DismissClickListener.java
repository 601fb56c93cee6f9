/*
 * Click handler that closes the settings screen's backup dialog; backupDialog must already be
 * assigned when the click arrives.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.Settings;

public final class DismissClickListener implements View.OnClickListener {
    public final Settings settings;

    public DismissClickListener(Settings activity) {
        this.settings = activity;
    }

    @Override
    public final void onClick(View v) {
        settings.backupDialog.dismiss();
    }
}
