/*
 * Handles a text selection in a verse without showing any menu. It reads the selected range, ends
 * the action mode at once and highlights that range in the verse. It then starts a WordLookupTask
 * on a new thread to find the word's meaning. onCreateActionMode returns false and the other
 * callbacks do nothing, so the selection serves only as the trigger for a lookup.
 */
package app.bible.ui;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Logs;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.database.BibleDatabaseHelper;

public class SelectionActionCallback implements ActionMode.Callback {
    public final VerseAdapter host;
    public final VerseAdapter.WordSearchHolder holder;
    public final BibleTextModel model;

    public SelectionActionCallback(VerseAdapter host, VerseAdapter.WordSearchHolder holder, BibleTextModel model) {
        this.host = host;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Clears the previous word and meaning before a new lookup fills them.
        holder.wordView.setText("");
        holder.meaningView.setText("");
        int start = 0;
        int end = holder.verseTextView.getText().length();
        //detecting if view has focus, otherwise start = 0 and end = length of textView
        if (holder.verseTextView.isFocused()) {
            final int selStart = holder.verseTextView.getSelectionStart();
            final int selEnd = holder.verseTextView.getSelectionEnd();
            // if selection
            start = Math.max(0, Math.min(selStart, selEnd));
            end = Math.max(0, Math.max(selStart, selEnd));
        }
        CharSequence selectedText = holder.verseTextView.getText().subSequence(start, end);
        //this is the subsequence of the string in the textView you've selected
        Logs.d("selected_text", selectedText + "");
        try {
            // Errors while finishing are printed, and the lookup still goes ahead.
            mode.finish();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectedText != null && selectedText.length() > 0) {
            try {

                // Offsets measured in the view's text are applied to a fresh copy of the model's
                // verse text. If end runs past that text, setSpan throws
                // IndexOutOfBoundsException, which is swallowed, and no lookup starts.
                SpannableString highlighted = new SpannableString(model.getVerseText());
                // The highlight uses colorPrimary in dark mode and yellow otherwise.
                int defaultColor = host.isDarkMode() ? host.resources.getColor(R.color.colorPrimary) : Color.YELLOW;
                highlighted.setSpan(new BackgroundColorSpan(defaultColor), start, end, 0);
                String[] WordsInVerse = model.getVerseText().split(" ");
                int start2 = 0;
                for (String wrd : WordsInVerse) {
                    // Here the red words are matched against this fixed literal, not the localized
                    // string that BibleTextAdapter uses.
                    if (wrd.toLowerCase().contains("jesus")) {
                        highlighted.setSpan(new ForegroundColorSpan(Color.RED), start2, start2 + wrd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    start2 = start2 + wrd.length() + 1;
                }

                holder.verseTextView.setText(highlighted);
                String word = selectedText.toString();
                // the dictionary lookup runs off the main thread
                BibleDatabaseHelper dbHelper = new BibleDatabaseHelper(host.context);
                // The database is opened here on the main thread and passed to the task, which
                // closes the helper after its query.
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                new Thread(new WordLookupTask(host, dbHelper, database, word, holder, model)).start();
            } catch (IndexOutOfBoundsException ignored) {
            }
        }

        // Returning false cancels the action mode, so the system selection menu does not appear.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
}
