/*
 * Applies each page of comments delivered through the view model to the comments screen. It clears
 * the loading flag, shows the empty message only while the first load has brought nothing, hides
 * the loader and appends the page to the adapter.
 */
package app.comments.listeners;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;

import androidx.lifecycle.Observer;

import app.social.feed.CommentsAdapter;

import java.util.List;

public final class CommentsObserver implements Observer {
    public final CommentsActivity activity;

    public CommentsObserver(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        List list = (List) o;
        activity.isLoading = false;
        // isFirstLoad stays true until some page has items; after that, a null or empty page keeps
        // the message hidden.
        if (activity.isFirstLoad && (list == null || list.size() == 0)) {
            activity.messageView.setVisibility(View.VISIBLE);
        } else {
            activity.isFirstLoad = false;
            activity.messageView.setVisibility(View.GONE);
        }
        activity.loaderBar.setVisibility(View.GONE);
        CommentsAdapter adapter = activity.adapter;
        List items = adapter.comments;
        // A null adapter list takes the page itself; otherwise the page is appended, so a reload
        // must reset the list first.
        if (items == null) {
            adapter.comments = list;
        } else if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
