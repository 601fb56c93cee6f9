/*
 * Binds a post to its adapter so a tap on the inline comments reaches callback.onPostOpened; the
 * callback is looked up on the adapter at each click.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Also routes to callback.onPostOpened, for the inline comments, exactly like CommentButtonClickListener
 * and EditorClickListener.
 */
public final class CommentsClickListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public CommentsClickListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onPostOpened(this.post);
    }
}
