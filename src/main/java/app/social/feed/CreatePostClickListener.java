/*
 * Keeps only the adapter and calls its callback's onAddPostRequested on every click, so one
 * instance can serve the header across rebinds.
 */
package app.social.feed;

import android.view.View;

/**
 * The feed header's click: asks the adapter's callback for a new post. No post is involved.
 */
public final class CreatePostClickListener implements View.OnClickListener {
    public final SocialPostAdapter adapter;

    public CreatePostClickListener(SocialPostAdapter socialPostAdapter) {
        this.adapter = socialPostAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.callback.onAddPostRequested();
    }
}
