/*
 * Keeps the chapter list in step with the book spinner: the selected position indexes the books
 * array, so the spinner order must match that array. The chapter adapter's count is then set to
 * that book's chapter count and the adapter is refreshed.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.pelvatro.MainActivity;

public class ChapterSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;

    public ChapterSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.chaptersAdapter.chapterCount =
                activity.allBooksAdapter.books[position].getNumberOfChapters();

        activity.chaptersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
