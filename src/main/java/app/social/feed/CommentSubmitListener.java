/*
 * Saves a comment's text from its holder's text view on click, through saveEditedComment on the
 * CommentsActivity behind the adapter's callback.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentSubmitListener implements View.OnClickListener {
    public final CommentsAdapter adapter;
    public final PostComment comment;
    public final CommentsAdapter.CommentViewHolder holder;

    public CommentSubmitListener(CommentsAdapter commentsAdapter, PostComment postComment, CommentsAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentsAdapter;
        this.comment = postComment;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The text is copied into the comment before saving; no container is passed, and the
        // position is the holder's position at click time.
        this.comment.setComment(this.holder.commentText.getText().toString());
        ((CommentsActivity) this.adapter.callback).saveEditedComment(this.comment, null, this.holder.getAdapterPosition(), this.holder.commentText);
    }
}
