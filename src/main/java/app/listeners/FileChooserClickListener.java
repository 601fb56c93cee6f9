/*
 * Opens a system chooser for plain-text content through ACTION_GET_CONTENT. The picked file comes
 * back to Settings in onActivityResult under the request code REQUEST_SELECT_FILE.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.Settings;

public final class FileChooserClickListener implements View.OnClickListener {
    public final Settings settings;

    public FileChooserClickListener(Settings activity) {
        this.settings = activity;
    }

    @Override
    public final void onClick(View v) {
        settings.startActivityForResult(Intent.createChooser(new Intent()
                .setType("text/plain")
                .setAction(Intent.ACTION_GET_CONTENT),
                "Select Restoration File"), Settings.REQUEST_SELECT_FILE);
    }
}
