/*
 * Switches a post's shown caption between its original text and its text on each click.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostTranslateListener implements View.OnClickListener {
    public final SocialPost post;
    public final SocialPostAdapter.PostViewHolder holder;

    public SocialPostTranslateListener(SocialPost socialPost, SocialPostAdapter.PostViewHolder postViewHolder) {
        this.post = socialPost;
        this.holder = postViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.post.setShow_original_text(!this.post.isShow_original_text());
        // A media type of 1 puts the text in captionText and any other value puts it in
        // mediaCaption; the other view is emptied, so only one caption shows text.
        if (this.post.getMedia_type() == 1) {
            this.holder.captionText.setText(String.valueOf(this.post.isShow_original_text() ? this.post.getOriginal_text() : this.post.getText()));
            this.holder.mediaCaption.setText("");
        } else {
            this.holder.mediaCaption.setText(String.valueOf(this.post.isShow_original_text() ? this.post.getOriginal_text() : this.post.getText()));
            this.holder.captionText.setText("");
        }
    }
}
