/*
 * On click, makes the comment the reply target in the CommentsActivity behind the adapter's
 * callback, passing the holder's position, layout and image.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentOptionsListener implements View.OnClickListener {
    public final CommentsAdapter adapter;
    public final PostComment comment;
    public final CommentsAdapter.CommentViewHolder holder;

    public CommentOptionsListener(CommentsAdapter commentsAdapter, PostComment postComment, CommentsAdapter.CommentViewHolder commentViewHolder) {
        adapter = commentsAdapter;
        comment = postComment;
        holder = commentViewHolder;
    }

    /**
     * The position is read at click time, so it follows moves in the list; for a holder no longer
     * bound, RecyclerView reports -1.
     */
    @Override
    public final void onClick(View view) {
        ((CommentsActivity) adapter.callback).setReplyTarget(comment, holder.getAdapterPosition(), holder.layout, holder.image);
    }
}
