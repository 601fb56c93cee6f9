/*
 * Pairs a post with its adapter; each click passes that post to callback.onTranslationRequested,
 * read from the adapter at click time.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Forwards a profile picture tap to callback.onTranslationRequested. Nothing else happens in this class.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;
    public final SocialPost post;

    public ProfileClickListener(SocialPostAdapter socialPostAdapter, SocialPost socialPost) {
        this.adapter = socialPostAdapter;
        this.post = socialPost;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onTranslationRequested(this.post);
    }
}
