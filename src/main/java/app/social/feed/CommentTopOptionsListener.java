/*
 * Makes a comment the reply target on click, using the layout and image captured at construction.
 */
package app.social.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentTopOptionsListener implements View.OnClickListener {
    public final CommentsAdapter commentsAdapter;
    public final PostComment comment;
    public final LinearLayout layout;
    public final ImageView image;

    public CommentTopOptionsListener(CommentsAdapter commentsAdapter, PostComment postComment, LinearLayout linearLayout, ImageView imageView) {
        this.commentsAdapter = commentsAdapter;
        this.comment = postComment;
        this.layout = linearLayout;
        this.image = imageView;
    }

    /**
     * Unlike CommentOptionsListener, which passes the holder's current position, this always
     * passes position 0 and has no holder to read views from; the cast fails if the adapter's
     * callback is not a CommentsActivity.
     */
    @Override
    public final void onClick(View view) {
        ((CommentsActivity) this.commentsAdapter.callback).setReplyTarget(this.comment, 0, this.layout, this.image);
    }
}
