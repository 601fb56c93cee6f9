/*
 * Click handler for the delete-note dialog's cancel button; it only dismisses the notes list's
 * shared confirmation dialog, so nothing is deleted.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.NotesLists;

/**
 * Closes the delete confirmation, keeping the note.
 */
public final class CancelNoteListener implements View.OnClickListener {
    public final NotesLists notesList;

    public CancelNoteListener(NotesLists notesList) {
        this.notesList = notesList;
    }

    @Override
    public void onClick(View v) {
        notesList.confirmDialog.dismiss();
    }
}
