/*
 * A RecyclerView scroll listener that holds the compare helper. It replays each scroll step of the
 * recycler it is attached to as the same pixel offset on helper.defaultRecycler, so the two
 * columns move together.
 */
package app.listeners.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls the current version's column along with the compared one.
 */
public class CompareScrollListener extends RecyclerView.OnScrollListener {
    public final CompareDialogHelper helper;

    public CompareScrollListener(CompareDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // scrollBy works in pixels, so rows stay level only while both columns have matching row
        // heights.
        helper.defaultRecycler.scrollBy(dx, dy);
    }
}
