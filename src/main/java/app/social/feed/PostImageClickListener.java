/*
 * Pairs a post with its adapter; a picture tap calls the adapter's callback.onPostCommentsOpened
 * with that post, looking the callback up at click time.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Forwards a tap on the post's picture to callback.onPostCommentsOpened (the full-screen view). No views are changed here.
 */
public final class PostImageClickListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public PostImageClickListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onPostCommentsOpened(this.post);
    }
}
