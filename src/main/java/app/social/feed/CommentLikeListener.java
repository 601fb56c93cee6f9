/*
 * Toggles a like on a comment. On click, the count and icon colour change at once, based on the
 * comment's current state. Then the CommentsActivity behind the adapter's callback is asked to
 * toggle the like, given the same views.
 */
package app.social.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.felinkotek.superenglishspanishbible.R;

public final class CommentLikeListener implements View.OnClickListener {
    public final CommentsAdapter adapter;
    public final TextView likesText;
    public final PostComment comment;
    public final ImageView likeIcon;

    public CommentLikeListener(CommentsAdapter commentsAdapter, TextView textView, PostComment postComment, ImageView imageView) {
        this.adapter = commentsAdapter;
        this.likesText = textView;
        this.comment = postComment;
        this.likeIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        int likes;
        // The count comes from the state before the toggle: a liked comment with 5 likes shows 4,
        // an unliked one with 5 shows 6; the comment's own fields are not changed here.
        if (this.comment.isUser_liked()) {
            likes = this.comment.getNumber_of_likes() - 1;
        } else {
            likes = this.comment.getNumber_of_likes() + 1;
        }
        this.likesText.setText("" + likes);
        // A liked comment is becoming unliked, so it gets the default colour; an unliked one turns
        // blue.
        this.likeIcon.setColorFilter(this.adapter.resources.getColor(this.comment.isUser_liked()
                ? R.color.comment_like_icon_default_color : R.color.blue));
        ((CommentsActivity) this.adapter.callback).toggleCommentLike(this.comment, this.likeIcon, this.likesText);
    }
}
