/*
 * On tap, expands the reader's book search bottom sheet and resets it. The Old and New Testament
 * tab fragments are created on first use, their item lists are emptied, and the search box is
 * cleared and given its hint.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Logs;
import com.felinkotek.superenglishspanishbible.R;

import java.util.ArrayList;

import app.listeners.fragments.NewTestamentFragment;
import app.listeners.fragments.OldTestamentFragment;

public final class SearchSheetClickListener implements View.OnClickListener {
    public final BibleReader reader;

    public SearchSheetClickListener(BibleReader bibleReader) {
        this.reader = bibleReader;
    }

    @Override
    public final void onClick(View view) {
        reader.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (reader.oldTestamentTab == null) {
            reader.oldTestamentTab = new OldTestamentFragment();
        }
        if (reader.newTestamentTab == null) {
            reader.newTestamentTab = new NewTestamentFragment();
        }
        // A NullPointerException here, such as a tab not yet ready to take items, is logged under
        // sheet_click_error, and the sheet stays expanded.
        try {
            reader.oldTestamentTab.setItems(new ArrayList());
            reader.newTestamentTab.setItems(new ArrayList());
            reader.searchInput.setText("");
            reader.searchInput.setHint(reader.resources.getString(R.string.search_book));
        } catch (NullPointerException e) {
            Logs.d("sheet_click_error", e.toString());
        }
    }
}
