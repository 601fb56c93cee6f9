package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.utils.PrefsManager;
import app.helpers.AppDataHelper;

/**
 * Opens the chapter picked in the reader's chapter sheet: hides the sheet, copies the current
 * book's titles and chapter count into the reader, then loads the chapter.
 */
public final class BookPickClickListener implements View.OnClickListener {
    public final BibleReader.ChapterAdapter bookAdapter;
    public final BibleReader.ChapterAdapter.ChapterViewHolder holder;
    public final PrefsManager preferences;

    public BookPickClickListener(BibleReader.ChapterAdapter chapterAdapter, BibleReader.ChapterAdapter.ChapterViewHolder chapterViewHolder, PrefsManager prefsManager) {
        this.bookAdapter = chapterAdapter;
        this.holder = chapterViewHolder;
        this.preferences = prefsManager;
    }

    @Override
    public final void onClick(View view) {
        // 5 = hidden
        this.bookAdapter.reader.bottomSheetBehavior.setState(5);
        BibleReader reader = this.bookAdapter.reader;
        // With no current book the click only hides the sheet. Any exception while loading shows a
        // generic error message instead of propagating.
        if (reader.book != null) {
            try {
                reader = this.bookAdapter.reader;
                reader.bookEnglishTitle = reader.book.getBookTitleEnglish();
                reader = this.bookAdapter.reader;
                reader.bookTwiTitle = reader.book.getBookTitleTwi();
                reader = this.bookAdapter.reader;
                reader.chapterCount = reader.book.getNumberOfChapters();
                reader = this.bookAdapter.reader;
                // The chapter number is the value stored in the adapter's list at this holder's
                // position. currentChapter is set before loadChapter runs.
                reader.currentChapter = ((Integer) this.bookAdapter.chapters.get(this.holder.getAdapterPosition())).intValue();
                this.bookAdapter.reader.loadChapter(((Integer) this.bookAdapter.chapters.get(this.holder.getAdapterPosition())).intValue());
                // The Twi title is used when the language setting is a local one, as in onCreate.
                // Any other value shows the English title.
                String language = this.preferences.getString("language_settings");
                String title = Config.isLocalMain(language) || Config.isLocalSecondary(language) ? this.bookAdapter.reader.book.getBookTitleTwi() : this.bookAdapter.reader.book.getBookTitleEnglish();
                TextView titleView = this.bookAdapter.reader.actionBarTitle;
                // Falls back to the activity title when there is no custom action bar title view.
                if (titleView != null) {
                    titleView.setText(title);
                } else {
                    this.bookAdapter.reader.setTitle(title);
                }
            } catch (Exception unused) {
                AppDataHelper.showToast(this.bookAdapter.context, this.bookAdapter.reader.resources.getString(R.string.error_has_occured));
            }
        }
    }
}
