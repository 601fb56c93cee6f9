/*
 * Pairs a post with its adapter and, on click, hands the post to callback.onPostOptionsClicked;
 * which options appear is left to the callback.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Forwards an options tap (⋮) for this post to the adapter's callback without touching any views.
 */
public final class PostOptionsClickListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public PostOptionsClickListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onPostOptionsClicked(this.post);
    }
}
