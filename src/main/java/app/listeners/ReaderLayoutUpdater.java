/*
 * Shows a newly loaded chapter in the reader. It chooses slide-in animations, hands the English
 * and second-language texts already held on the activity to their adapters, replays the animations
 * on all four lists, releases the Bible database and sets the title. The texts must be loaded
 * before it runs, and because it touches views it belongs on the main thread.
 */
package app.listeners;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import app.bible.ui.BibleTextAdapter;
import app.bible.ui.VerseAdapter;
import com.pelvatro.BibleReader;
import com.felinkotek.superenglishspanishbible.R;

public final class ReaderLayoutUpdater implements Runnable {
    public final BibleReader reader;
    public final int chapter;

    public ReaderLayoutUpdater(BibleReader activity, int chapter) {
        this.reader = activity;
        this.chapter = chapter;
    }

    @Override
    public final void run() {
        BibleReader activity = reader;
        LayoutAnimationController slideRight = AnimationUtils.loadLayoutAnimation(activity, R.anim.slide_from_right_animlayout);
        LayoutAnimationController slideLeft = AnimationUtils.loadLayoutAnimation(activity, R.anim.slide_from_left_animlayout);
        // The two side-by-side lists always get the same fixed directions, whatever the chapter
        // change.
        activity.englishRecycler.setLayoutAnimation(slideLeft);
        activity.twiRecycler.setLayoutAnimation(slideRight);
        // Single-language lists slide from the right when moving to a higher chapter, else from
        // the left; this compares against the old chapter, so it must run before initialChapter is
        // overwritten.
        if (chapter > activity.initialChapter) {
            activity.twiOnlyRecycler.setLayoutAnimation(slideRight);
            activity.englishOnlyRecycler.setLayoutAnimation(slideRight);
        } else {
            activity.twiOnlyRecycler.setLayoutAnimation(slideLeft);
            activity.englishOnlyRecycler.setLayoutAnimation(slideLeft);
        }

        // From here on initialChapter holds the current chapter, which the next run compares
        // against.
        activity.initialChapter = chapter;
        VerseAdapter verseAdapter = activity.englishAdapter;
        // The adapters take the activity's lists as they are, and notifyDataSetChanged rebinds
        // every row.
        verseAdapter.verses = activity.englishTexts;
        verseAdapter.notifyDataSetChanged();
        BibleTextAdapter textAdapter = activity.twiAdapter;
        textAdapter.verses = activity.twiTexts;
        textAdapter.notifyDataSetChanged();
        // scheduleLayoutAnimation plays the animations chosen above on the next layout pass, which
        // the data change triggers.
        activity.englishRecycler.scheduleLayoutAnimation();
        activity.twiRecycler.scheduleLayoutAnimation();
        activity.twiOnlyRecycler.scheduleLayoutAnimation();
        activity.englishOnlyRecycler.scheduleLayoutAnimation();
        activity.bibleDb.release();
        int chapterCount = activity.chapterCount;
        // For example, chapter 3 of a 50-chapter book shows "3 / 50".
        activity.titleText.setText(chapter + " / " + chapterCount);
    }
}
