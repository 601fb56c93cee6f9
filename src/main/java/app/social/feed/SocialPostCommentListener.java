package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Forwards this post to callback.onComment. Nothing else happens in this class.
 */
public final class SocialPostCommentListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public SocialPostCommentListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onComment(this.post);
    }
}
