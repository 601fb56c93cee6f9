/*
 * Confirm button of the note delete dialog. It removes the note's row by local id and, if the
 * checkbox is ticked, asks the server to delete its copy by _uid. It then closes the dialog and
 * reloads the list.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.pelvatro.NotesLists;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Note;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.database.BibleDatabaseHelper;

/**
 * Deletes the note, and its server copy too when the dialog's checkbox is ticked.
 */
public final class ConfirmNoteListener implements View.OnClickListener {
    public final NotesLists notesList;
    public final View dialogView;
    public final Note note;

    public ConfirmNoteListener(NotesLists notesList, View dialogView, Note note) {
        this.notesList = notesList;
        this.dialogView = dialogView;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        // Matches on the local _id; the server request below is keyed by _uid instead.
        notesList.databaseHelper.getWritableDatabase().delete(BibleDatabaseHelper.NOTES_TABLE, "_id=?",
                new String[]{String.valueOf(note.getId())});
        if (((CheckBox) dialogView.findViewById(R.id.delete_from_server)).isChecked())
            Config.deleteFromServer(notesList, BibleDatabaseHelper.NOTES_TABLE, "_uid", note.get_uid());
        notesList.confirmDialog.dismiss();
        // Reloading after the delete takes the removed note out of the list.
        notesList.loadNotes();
    }
}
