/*
 * Shows or hides a comment's replies on click through the adapter's toggleReplies.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentRepliesListener implements View.OnClickListener {
    public final CommentsAdapter adapter;
    public final PostComment comment;
    public final CommentsAdapter.CommentViewHolder holder;

    public CommentRepliesListener(CommentsAdapter commentsAdapter, PostComment postComment, CommentsAdapter.CommentViewHolder commentViewHolder) {
        this.adapter = commentsAdapter;
        this.comment = postComment;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The layout and image are read from the holder on each click, so they are whatever views
        // that holder has then, not ones captured at construction.
        this.adapter.toggleReplies(this.comment, this.holder.layout, this.holder.image);
    }
}
