/*
 * Holds one post and its adapter and, on a click, hands the post to the adapter's
 * callback.onPostOpened, reading the callback at click time rather than at construction.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Forwards a tap on the comment button to the adapter's callback, which opens the post's comments.
 * This class does not update the list.
 */
public final class CommentButtonClickListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public CommentButtonClickListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onPostOpened(this.post);
    }
}
