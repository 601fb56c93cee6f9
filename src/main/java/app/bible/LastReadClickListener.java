/*
 * Copies the four fields of activity.lastRead into the reader's intent under the Constants keys
 * the reader reads, then starts the reader from the activity.
 */
package app.bible;

import android.content.Intent;
import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.models.LastRead;

/**
 * Opens the reader at the chapter stored as the last reading.
 */
public final class LastReadClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LastReadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // lastRead is read at click time, not when the listener is built, so the latest stored
        // reading is used; it must be non-null by then or the click throws.
        LastRead lastRead = activity.lastRead;
        Intent intent = new Intent(activity, BibleReader.class);
        intent.putExtra(Constants.bookTitleEnglishKey, lastRead.getBookEnglish());
        intent.putExtra(Constants.bookTitleTwiKey, lastRead.getBookTwi());
        intent.putExtra(Constants.bookChapterKey, lastRead.getChapter());
        // The chapter count travels with the chapter, as it does when a book is opened from the
        // all-books list.
        intent.putExtra(Constants.numberOfChaptersKey, lastRead.getChapterCount());
        activity.startActivity(intent);
    }
}
