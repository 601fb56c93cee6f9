/*
 * Wires the bookmark dialog's view to the reader and prefills it when an existing bookmark is
 * edited. The title and note inputs are stored on the reader rather than kept locally. One
 * BookmarkSaveListener is attached to both the save and cancel buttons, and one
 * WidgetSelectListener is attached to all five widget rows. A non-empty code and a non-empty title
 * are tested separately: the code decides which selection indicator shows, and the title decides
 * the button label and the prefilled title.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.BibleReader;
import com.felinkotek.superenglishspanishbible.R;
import app.listeners.dialogs.ReaderDialogFragment;

public final class BookmarkDialogSetup
        implements ReaderDialogFragment.SetupListener {
    /**
     * These values are passed unchanged to the reader's BookmarkSaveListener. An empty
     * bookmarkCode or bookmarkTitle marks a new bookmark in the two checks in setupView.
     */
    public final BibleReader reader;
    public final int bookmarkId;
    public final String bookmarkCode;
    public final String bookmarkTitle;
    public final String verses;

    public BookmarkDialogSetup(BibleReader activity, int bookmarkId, String bookmarkCode, String bookmarkTitle, String verses) {
        this.reader = activity;
        this.bookmarkId = bookmarkId;
        this.bookmarkCode = bookmarkCode;
        this.bookmarkTitle = bookmarkTitle;
        this.verses = verses;
    }

    @Override
    public final void setupView(View view, Bundle savedInstanceState) {
        EditText titleInput = (EditText) view.findViewById(R.id.bookmark_title);
        reader.bookmarkTitleInput = titleInput;
        // The same instance handles both save and cancel, so any difference between the two
        // buttons is left to that listener.
        final BibleReader.BookmarkSaveListener bookmarkSaveListener = reader.new BookmarkSaveListener(bookmarkId, bookmarkCode, bookmarkTitle, verses);

        final LinearLayout widget1 = (LinearLayout) view.findViewById(R.id.bk_widget_1);
        final LinearLayout widget2 = (LinearLayout) view.findViewById(R.id.bk_widget_2);
        final LinearLayout widget3 = (LinearLayout) view.findViewById(R.id.bk_widget_3);
        final LinearLayout widget4 = (LinearLayout) view.findViewById(R.id.bk_widget_4);
        final LinearLayout widget5 = (LinearLayout) view.findViewById(R.id.bk_widget_5);

        final TextView indicator1 = (TextView) view.findViewById(R.id.bk_select_indicator_1);
        final TextView indicator2 = (TextView) view.findViewById(R.id.bk_select_indicator_2);
        final TextView indicator3 = (TextView) view.findViewById(R.id.bk_select_indicator_3);
        final TextView indicator4 = (TextView) view.findViewById(R.id.bk_select_indicator_4);
        final TextView indicator5 = (TextView) view.findViewById(R.id.bk_select_indicator_5);

        // A non-empty bookmark code marks an edit: only the indicator matching reader.selectedWidget is
        // shown and the other four are hidden.
        if (!bookmarkCode.equals("")) {
            TextView[] indicators = new TextView[] {indicator1, indicator2, indicator3, indicator4, indicator5};
            // selectedWidget is held as a string and parsed here, so a non-numeric value throws
            // NumberFormatException out of setupView.
            int selectedWidgetNo = Integer.parseInt(reader.selectedWidget);

            int widgetNo;

            // Widgets are numbered from 1, so i + 1 is compared with the parsed number; for
            // example, selectedWidget "3" leaves only indicators[2] (indicator3) visible.
            for (int i = 0; i < 5; i++) {
                widgetNo = i + 1;
                if (widgetNo == selectedWidgetNo)
                    indicators[i].setVisibility(View.VISIBLE);
                else
                    indicators[i].setVisibility(View.GONE);
            }

        }
        // The indicators are passed in widget order. When the dialog is not editing, their
        // visibility stays as the layout inflated it.
        final BibleReader.WidgetSelectListener widgetSelectListener = reader.new WidgetSelectListener(new TextView[]{indicator1, indicator2, indicator3, indicator4, indicator5});

        widget1.setOnClickListener(widgetSelectListener);
        widget2.setOnClickListener(widgetSelectListener);
        widget3.setOnClickListener(widgetSelectListener);
        widget4.setOnClickListener(widgetSelectListener);
        widget5.setOnClickListener(widgetSelectListener);

        Button saveBookmarkButton = (Button) view.findViewById(R.id.saveBookmarkButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);

        saveBookmarkButton.setOnClickListener(bookmarkSaveListener);
        cancelButton.setOnClickListener(bookmarkSaveListener);

        reader.noteInput = (EditText) view.findViewById(R.id.bookMarkVerses);

        // A non-empty title relabels the save button to "Update" and puts the title into the
        // stored title input.
        if (!bookmarkTitle.equals("")) {
            saveBookmarkButton.setText("Update");
            reader.bookmarkTitleInput.setText(bookmarkTitle);
        }

        // The note field gets verses whether or not the dialog is editing.
        reader.noteInput.setText(verses);

    }
}
