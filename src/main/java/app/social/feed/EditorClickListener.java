/*
 * Stores one post with its adapter; a click looks up the adapter's callback and passes the post to
 * onPostOpened, the same target as the comment button.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Has the same effect as CommentButtonClickListener for the comment editor: forwards this post to callback.onPostOpened.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public EditorClickListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onPostOpened(this.post);
    }
}
