/*
 * Lists notes in a RecyclerView whose adapter reads the shared notes list by position. onResume
 * reloads that list from the database, so notes changed in NoteEditor or removed through the
 * dialog show correctly on return. A row tap opens NoteEditor with the note's id, and the add
 * button opens it without one. A long press shows a ReaderDialogFragment set up by
 * NotesConfirmSetup with this screen and the note. The empty message is visible only when the list
 * holds no notes.
 */
package com.pelvatro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.Note;
import com.pelvatro.quiz.components.views.BaseView;
import com.felinkotek.superenglishspanishbible.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.NotesConfirmSetup;
import app.listeners.database.BibleDatabaseHelper;
import app.listeners.dialogs.ReaderDialogFragment;
import app.listeners.utils.PrefsManager;

/**
 * The user's notes, newest first: a tap edits a note, a long press asks to delete it.
 */
public class NotesLists extends BaseView {
    public PrefsManager preferences;
    public BibleDatabaseHelper databaseHelper;
    /**
     * Final and refilled in place, because the adapter keeps reading this same list by position.
     */
    public final List<Note> notes = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    /**
     * The most recently shown delete dialog; each long press replaces it.
     */
    public ReaderDialogFragment confirmDialog;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_lists);
        preferences = PrefsManager.getInstance();
        databaseHelper = new BibleDatabaseHelper(this);
        emptyText = findViewById(R.id.empty_notes);
        findViewById(R.id.add_note_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No note_id extra, so NoteEditor treats this as a new note.
                startActivity(new Intent(NotesLists.this, NoteEditor.class));
            }
        });
        RecyclerView list = findViewById(R.id.notes_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass. The row's views are
                // looked up by id on every bind rather than held in the holder.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_single_row, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Captured as final so both listeners act on the note bound here. The position may
                // later hold a different note.
                final Note note = notes.get(position);
                ((TextView) holder.itemView.findViewById(R.id.note_row_title)).setText(note.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.note_row_content)).setText(note.getContent());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NoteEditor finds the note to edit by this id.
                        startActivity(new Intent(NotesLists.this, NoteEditor.class).putExtra("note_id", note.getId()));
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmDialog = ReaderDialogFragment.newInstance(R.layout.notes_confirm_dialog,
                                new NotesConfirmSetup(NotesLists.this, note), R.style.DeleteDialogAnimation);
                        confirmDialog.show(getSupportFragmentManager(), "dialog");
                        // Returning true consumes the long press, so the normal click does not
                        // also fire.
                        return true;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return notes.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this gives both the first load and a refresh whenever
        // the screen comes back.
        loadNotes();
    }

    public void loadNotes() {
        notes.clear();
        notes.addAll(databaseHelper.getNotes(databaseHelper.getReadableDatabase()));
        // Every row is rebound. Row order is whatever getNotes returns.
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
