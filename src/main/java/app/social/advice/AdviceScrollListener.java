/*
 * Requests the next advice page once the user has dragged the list and fewer than loadThreshold
 * items remain beyond the visible window. It stores its position readings in the fragment's
 * fields. It shares the fragment's loading flag with onPostBound, so the two triggers never start
 * a second request while one is pending.
 */
package app.social.advice;

import androidx.recyclerview.widget.RecyclerView;

public class AdviceScrollListener extends RecyclerView.OnScrollListener {
    public final AdviceFragment fragment;

    public AdviceScrollListener(AdviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.userScrolling = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Example: with 30 items, the first visible at 20 and 6 visible, 30 - 26 = 4 is below the
        // default threshold of 6, so a page loads.
        fragment.visibleItemCount = fragment.layoutManager.getChildCount();
        fragment.totalItemCount = fragment.layoutManager.getItemCount();
        fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
        // load the next page once the user scrolls close to the end of the list
        if (!fragment.loading && fragment.userScrolling && (fragment.totalItemCount - (fragment.firstVisibleItem + fragment.visibleItemCount)) < fragment.loadThreshold) {
            fragment.loading = true;
            // Cleared so the next scroll-triggered load waits for another drag.
            fragment.userScrolling = false;
            fragment.loadAdvices(fragment.adapter.getPostCount());
        }
    }
}
