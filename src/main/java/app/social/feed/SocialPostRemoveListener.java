package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Also routes to callback.onPostOpened, for the inline comments, exactly like SocialPostDeleteListener
 * and SocialPostDeleteAltListener.
 */
public final class SocialPostRemoveListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public SocialPostRemoveListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onPostOpened(this.post);
    }
}
