/*
 * Wires the note confirmation dialog's no and yes buttons. The cancel handler gets only the notes
 * list, while the confirm handler gets the list, the whole dialog view and the note to act on.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvatro.NotesLists;
import com.pelvatro.dataModels.Note;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.dialogs.ReaderDialogFragment;

/**
 * Populates the note confirmation dialog buttons.
 */
public final class NotesConfirmSetup implements ReaderDialogFragment.SetupListener {

    public final NotesLists notesList;
    public final Note note;

    public NotesConfirmSetup(NotesLists notesList, Note note) {
        this.notesList = notesList;
        this.note = note;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        NotesLists ctx = notesList;
        Note targetNote = note;

        Button cancelButton = view.findViewById(R.id.no);
        Button confirmButton = view.findViewById(R.id.yes);

        cancelButton.setOnClickListener(new CancelNoteListener(ctx));

        // The extra checkbox area is made visible only when preferences hold a user; otherwise it
        // keeps the visibility set by the layout.
        if (ctx.preferences.getUser() != null) {
            view.findViewById(R.id.checkbox_content).setVisibility(View.VISIBLE);
        }

        confirmButton.setOnClickListener(new ConfirmNoteListener(ctx, view, targetNote));
    }
}
