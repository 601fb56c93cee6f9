/*
 * Same like toggle as CommentLikeListener, but the count text and icon are read from the comment's
 * view holder when clicked instead of being captured on their own.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.felinkotek.superenglishspanishbible.R;

public final class CommentLikeViewListener implements View.OnClickListener {
    public final CommentsAdapter adapter;
    public final CommentsAdapter.CommentViewHolder holder;
    public final PostComment comment;

    public CommentLikeViewListener(CommentsAdapter commentsAdapter, CommentsAdapter.CommentViewHolder commentViewHolder, PostComment postComment) {
        this.adapter = commentsAdapter;
        this.holder = commentViewHolder;
        this.comment = postComment;
    }

    @Override
    public final void onClick(View view) {
        int likes;
        // Liked with 3 likes shows 2; not liked with 3 shows 4, computed before the activity flips
        // the like.
        if (this.comment.isUser_liked()) {
            likes = this.comment.getNumber_of_likes() - 1;
        } else {
            likes = this.comment.getNumber_of_likes() + 1;
        }
        this.holder.likesCount.setText("" + likes);
        // The colour shows the state after the click: blue once liked, the default colour once
        // unliked.
        this.holder.likeIcon.setColorFilter(this.adapter.resources.getColor(this.comment.isUser_liked()
                ? R.color.comment_like_icon_default_color : R.color.blue));
        ((CommentsActivity) this.adapter.callback).toggleCommentLike(this.comment, this.holder.likeIcon, this.holder.likesCount);
    }
}
