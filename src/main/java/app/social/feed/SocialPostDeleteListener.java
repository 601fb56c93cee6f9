package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Forwards a delete request for this post to the adapter's callback. This class neither confirms
 * nor updates the list.
 */
public final class SocialPostDeleteListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public SocialPostDeleteListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onDelete(this.post);
    }
}
