/*
 * Opens a post's comments from its text tile. A tap hands the post fixed at construction to the
 * adapter's callback, so a tile that shows another post needs a new listener.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Has the same effect as PostImageClickListener for the text tile: forwards this post to callback.onPostCommentsOpened.
 */
public final class TextPostClickListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public TextPostClickListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onPostCommentsOpened(this.post);
    }
}
