/*
 * Applies each published list to the fragment: it clears loading, hides the spinner and appends
 * the posts. An empty list, which is what failures publish, still clears both.
 */
package app.social.advice;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListObserver
        implements Observer {
    public final AdviceFragment fragment;

    @Override
    public final void onChanged(Object data) {
        List posts = (List) data;
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.addPosts(posts);

    }

    public ListObserver(AdviceFragment fragment) {
        this.fragment = fragment;
    }
}
