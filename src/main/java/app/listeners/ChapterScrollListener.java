/*
 * Keeps the two reader columns in step by replaying every scroll of the attached recycler on the
 * local-language recycler.
 */
package app.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;

/**
 * Scrolls the local column along with the English one.
 */
public final class ChapterScrollListener extends RecyclerView.OnScrollListener {
    public final BibleReader reader;

    public ChapterScrollListener(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Deltas are in pixels, so a 40-pixel scroll moves the other column 40 pixels as well.
        reader.twiRecycler.scrollBy(dx, dy);
    }
}
