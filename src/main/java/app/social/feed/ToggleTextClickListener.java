/*
 * Toggles one comment between its original text and its shown comment text: each click flips the
 * flag kept on the PostComment and writes the matching text into the holder's comment view.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class ToggleTextClickListener implements View.OnClickListener {
    public final PostComment comment;
    public final CommentsAdapter.CommentViewHolder holder;

    public ToggleTextClickListener(PostComment postComment, CommentsAdapter.CommentViewHolder commentViewHolder) {
        this.comment = postComment;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.comment.setShow_original_text(!this.comment.isShow_original_text());
        // String.valueOf shows a null text as the word "null".
        this.holder.commentText.setText(String.valueOf(this.comment.isShow_original_text() ? this.comment.getOriginal_text() : this.comment.getComment()));
    }
}
