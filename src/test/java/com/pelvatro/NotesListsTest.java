/*
 * Drives the notes workflow under Robolectric. The editor helper builds a NoteEditor from an
 * intent, types the content and presses save. The main test then opens NotesLists to read the
 * stored note, reopens that note with a row click, saves it again through the intent NotesLists
 * started, and deletes it through the long-press confirmation dialog. The second test checks that
 * blank content is refused. Each assertion reads back what an editor wrote to the notes database,
 * so the editor calls must run before the list is built or refreshed.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.felinkotek.superenglishspanishbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotesListsTest {

    /**
     * Returns the editor after save so callers can check whether it is finishing and what its
     * database holds.
     */
    static NoteEditor editor(Intent intent, String content) {
        NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.note_content)).setText(content);
        editor.findViewById(R.id.save_note).performClick();
        return editor;
    }

    @Test
    public void notesAreWrittenListedEditedAndDeleted() {
        Intent fromReader = new Intent(RuntimeEnvironment.getApplication(), NoteEditor.class)
                .putExtra("add_from_reader_key", "Genesis 1:1");
        editor(fromReader, "God creates");
        ActivityController<NotesLists> controller = Robolectric.buildActivity(NotesLists.class).setup();
        NotesLists lists = controller.get();
        assertEquals("Genesis 1:1", lists.notes.get(0).getTitle());
        RecyclerView list = lists.findViewById(R.id.notes_list);
        // RecyclerView creates no child rows until it is measured and laid out, so without these
        // two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        editor(shadowOf(lists).getNextStartedActivity(), "God creates the world");
        // The edited content is checked only after this pause and resume cycle, which gives
        // NotesLists its chance to reload notes written by the second editor.
        controller.pause().resume();
        assertEquals("God creates the world", lists.notes.get(0).getContent());

        list.getChildAt(0).performLongClick();
        // The long press leads to the confirm dialog through the main looper, and idling runs that
        // posted work so confirmDialog exists before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        lists.confirmDialog.getView().findViewById(R.id.yes).performClick();
        assertEquals(0, lists.notes.size());
    }

    @Test
    public void noteWithoutContentIsRefused() {
        NoteEditor editor = editor(new Intent(RuntimeEnvironment.getApplication(), NoteEditor.class)
                .putExtra("add_from_reader_key", "John 3:16"), " ");
        assertEquals(false, editor.isFinishing());
        assertEquals(0, editor.databaseHelper.getNotes(editor.databaseHelper.getReadableDatabase()).size());
    }
}
