/*
 * Wires the backup dialog's controls. The mode group shows or hides the restore area. One button
 * picks a file and another closes the dialog. The start button restores from the chosen file or
 * starts a backup thread, depending on the selected mode.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.Settings;

import app.listeners.database.BibleDatabaseHelper;
import app.listeners.dialogs.ReaderDialogFragment;

/**
 * Wires the backup dialog: back up the chosen documents to a file, or restore from a picked file.
 */
public final class BackupDialogListener implements ReaderDialogFragment.SetupListener {
    public final Settings settings;

    public BackupDialogListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        RadioGroup modes = view.findViewById(R.id.backup_mode);
        RadioButton restore = view.findViewById(R.id.restore_radio);
        CheckBox bookmarks = view.findViewById(R.id.backup_bookmarks);
        CheckBox notes = view.findViewById(R.id.backup_notes);
        CheckBox voiceNotes = view.findViewById(R.id.backup_voice_notes);
        // The restore area's visibility follows the selected mode.
        modes.setOnCheckedChangeListener(new RestoreVisibilityListener(view.findViewById(R.id.restore_content)));
        view.findViewById(R.id.choose_file_btn).setOnClickListener(new FileChooserClickListener(settings));
        view.findViewById(R.id.cancel_backup_btn).setOnClickListener(new DismissClickListener(settings));
        // The checkboxes and the radio button are read when start is tapped, so the choices made
        // up to that moment apply.
        view.findViewById(R.id.start_backup_btn).setOnClickListener(v -> {
            if (restore.isChecked()) {
                // In restore mode the checkboxes are ignored; the file chosen earlier is opened.
                settings.openSelectedFile();
            } else {
                // A new helper is made for each backup.
                BibleDatabaseHelper helper = new BibleDatabaseHelper(settings);
                // The writable database is opened on the tapping thread before the worker starts,
                // and the task gets both the helper and that database together with the three
                // choices.
                new Thread(new SettingsBackupTask(settings, bookmarks.isChecked(), helper, helper.getWritableDatabase(),
                        notes.isChecked(), voiceNotes.isChecked())).start();
            }
        });
    }
}
