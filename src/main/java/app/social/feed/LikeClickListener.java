/*
 * Keeps the holder rather than its views, so the like icon and count are read from the holder at
 * click time; the callback does any toggling and redrawing.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Passes the post plus the holder's like icon and count views to callback.onPostLikeToggled. The click
 * runs nothing else.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;
    public final SocialPostAdapter.PostViewHolder holder;

    public LikeClickListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost, SocialPostAdapter.PostViewHolder postViewHolder) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
        this.holder = postViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onPostLikeToggled(this.post, this.holder.likeIcon, this.holder.likesCount);
    }
}
