/*
 * Shows or hides a comment's replies on click, passing the comment and the layout and image
 * captured at construction to the adapter's toggleReplies.
 */
package app.social.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentExpandListener implements View.OnClickListener {
    public final CommentsAdapter adapter;
    public final PostComment comment;
    public final LinearLayout layout;
    public final ImageView image;

    public CommentExpandListener(CommentsAdapter commentsAdapter, PostComment postComment, LinearLayout linearLayout, ImageView imageView) {
        this.adapter = commentsAdapter;
        this.comment = postComment;
        this.layout = linearLayout;
        this.image = imageView;
    }

    @Override
    public final void onClick(View view) {
        // Uses the views fixed when the listener was built, whereas CommentRepliesListener reads
        // them from its holder at click time.
        this.adapter.toggleReplies(this.comment, this.layout, this.image);
    }
}
