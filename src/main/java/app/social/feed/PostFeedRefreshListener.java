package app.social.feed;

import android.view.View;

/**
 * Asks the adapter's callback to refresh the feed. No post is involved.
 */
public final class PostFeedRefreshListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;

    public PostFeedRefreshListener(SocialPostAdapter socialPostAdapter) {
        this.adapter = socialPostAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onRefresh();
    }
}
