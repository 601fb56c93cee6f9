package app.social.advice;

import f.v.w;

import java.util.List;

/**
 * Receives each advice list published by the view model. It clears the loading flag and the
 * spinner before appending, so later pages can be requested.
 */
public final class ListObserver
        implements w {
    public final AdviceFragment fragment;

    @Override
    public final void a(Object data) {
        AdviceFragment fragment =
                this.fragment;
        List posts = (List) data;
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.addPosts(posts);

    }

    public ListObserver(AdviceFragment fragment) {
        this.fragment = fragment;
    }
}
