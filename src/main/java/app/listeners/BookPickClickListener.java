/*
 * Handles a tap on a chapter cell in the reader's chapter picker. It hides the bottom sheet,
 * copies the current book's titles and chapter count into the reader, loads the tapped chapter and
 * puts the book title in the action bar. The holder gives the tapped position, which indexes the
 * adapter's chapter list. When the reader has no book set, only the sheet is hidden.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.utils.PrefsManager;
import app.helpers.AppDataHelper;

public final class BookPickClickListener implements View.OnClickListener {
    public final BibleReader.ChapterAdapter chapterAdapter;
    public final BibleReader.ChapterAdapter.ChapterViewHolder holder;
    public final PrefsManager preferences;

    public BookPickClickListener(BibleReader.ChapterAdapter chapterAdapter, BibleReader.ChapterAdapter.ChapterViewHolder chapterViewHolder, PrefsManager prefsManager) {
        this.chapterAdapter = chapterAdapter;
        this.holder = chapterViewHolder;
        this.preferences = prefsManager;
    }

    @Override
    public final void onClick(View view) {
        this.chapterAdapter.reader.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        BibleReader reader = this.chapterAdapter.reader;
        if (reader.book != null) {
            try {
                reader.bookEnglishTitle = reader.book.getBookTitleEnglish();
                reader.bookTwiTitle = reader.book.getBookTitleTwi();
                reader.chapterCount = reader.book.getNumberOfChapters();
                // getAdapterPosition is read at click time, not bind time, so the chapter matches
                // where the row sits in the list now.
                reader.currentChapter = this.chapterAdapter.chapters.get(this.holder.getAdapterPosition());
                this.chapterAdapter.reader.loadChapter(this.chapterAdapter.chapters.get(this.holder.getAdapterPosition()));
                // The Twi title is used when the language setting is a local one, as in onCreate.
                // Any other value shows the English title.
                String language = this.preferences.getString("language_settings");
                String title = Config.isLocalMain(language) || Config.isLocalSecondary(language) ? this.chapterAdapter.reader.book.getBookTitleTwi() : this.chapterAdapter.reader.book.getBookTitleEnglish();
                TextView titleView = this.chapterAdapter.reader.actionBarTitle;
                // When the reader has no custom title view, the activity's own title is set
                // instead.
                if (titleView != null) {
                    titleView.setText(title);
                } else {
                    this.chapterAdapter.reader.setTitle(title);
                }
            } catch (Exception unused) {
                AppDataHelper.showToast(this.chapterAdapter.context, this.chapterAdapter.reader.resources.getString(R.string.error_has_occured));
            }
        }
    }
}
