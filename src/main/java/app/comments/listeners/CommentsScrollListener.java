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
        // Only a user drag arms loading, so a scroll without a drag does not by itself request a
        // page.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.reachedEnd = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.pageOffset = activity.layoutManager.getChildCount();
        activity.totalCount = activity.layoutManager.getItemCount();
        activity.unusedCounter = activity.layoutManager.findFirstVisibleItemPosition();
        // Loads when fewer than lazyLoadingThreshold items remain, e.g. 20 - (5 + 10) = 5 < 6. The
        // next offset is the adapter's item count; CommentsObserver clears isLoading.
        if (!activity.isLoading && activity.reachedEnd && (activity.totalCount - (activity.pageOffset + activity.unusedCounter)) < activity.lazyLoadingThreshold) {
            activity.isLoading = true;
            activity.reachedEnd = false;
            activity.loadComments(activity.adapter.getItemCount());
        }
    }
}
