/*
 * Toggles a verse in or out of the reader's shared selection when its row is long-pressed. The
 * listener keeps the adapter, the verse model, the highlight colour and the row's holder, so it
 * can restyle that same row after changing BibleReader.selectedVerses. The first long press adds
 * the verse and the next one removes it. Both paths return true, which consumes the long press.
 */
package app.bible.ui;

import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.ShareModel;

/**
 * Selects or deselects a local verse in BibleReader.selectedVerses and restyles its row.
 */
public class VerseLongClickListener implements View.OnLongClickListener {
    public final BibleTextAdapter adapter;
    public final BibleTextModel model;
    public final int colorMe;
    public final BibleTextAdapter.VerseViewHolder holder;

    public VerseLongClickListener(BibleTextAdapter adapter, BibleTextModel model, int colorMe, BibleTextAdapter.VerseViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.colorMe = colorMe;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Only entries whose isEnglish() is false are matched, so an English selection with the
        // same verse number stays untouched.
        for (ShareModel selected : BibleReader.selectedVerses) {
            if (!selected.isEnglish() && selected.getVersenum() == model.getVerseNumber()) {
                // The method returns right after the removal, so the loop never goes on over the
                // changed list.
                BibleReader.selectedVerses.remove(selected);
                adapter.styleViewHolder(holder, false, colorMe);
                return true;
            }
        }
        // The new entry copies the verse number, text and bookmark colour and code, so the
        // selection can be shared without going back to the model.
        BibleReader.selectedVerses.add(new ShareModel(false, model.getVerseNumber(), model.getVerseText(),
                model.getBookMarkColor(), model.getBookmarkCode()));
        adapter.styleViewHolder(holder, true, colorMe);
        return true;
    }
}
