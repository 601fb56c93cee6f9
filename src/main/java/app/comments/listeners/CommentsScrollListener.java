/*
 * Drives lazy loading of comments. A drag arms userScrolled, and each scroll checks how many items
 * remain below the visible window.
 */
package app.comments.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;

public class CommentsScrollListener extends RecyclerView.OnScrollListener {
    public final CommentsActivity activity;

    public CommentsScrollListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.userScrolled = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The counts are stored on the activity, as shared state that the check below reads.
        activity.visibleItemCount = activity.layoutManager.getChildCount();
        activity.totalItemCount = activity.layoutManager.getItemCount();
        activity.firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        // Example: 20 items with 5 visible from position 12 leave 20-(5+12)=3; with a threshold of
        // 5, the next page is requested from offset 20. isLoading and userScrolled block repeat
        // requests until CommentsObserver clears isLoading and the user drags again.
        if (!activity.isLoading && activity.userScrolled && (activity.totalItemCount - (activity.visibleItemCount + activity.firstVisibleItem)) < activity.lazyLoadingThreshold) {
            activity.isLoading = true;
            activity.userScrolled = false;
            activity.loadComments(activity.adapter.getItemCount());
        }
    }
}
