/*
 * Saves an edited comment on click: the text in the given view is written into the comment, then
 * the comment, container and view are handed to the CommentsActivity behind the adapter's
 * callback.
 */
package app.social.feed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentEditSaveListener implements View.OnClickListener {
    public final CommentsAdapter adapter;
    public final PostComment comment;
    public final TextView commentText;
    public final ConstraintLayout container;

    public CommentEditSaveListener(CommentsAdapter commentsAdapter, PostComment postComment, TextView textView, ConstraintLayout constraintLayout) {
        this.adapter = commentsAdapter;
        this.comment = postComment;
        this.commentText = textView;
        this.container = constraintLayout;
    }

    @Override
    public final void onClick(View view) {
        // The comment is updated before saveEditedComment so the activity gets the new text;
        // unlike CommentSubmitListener, this passes position -1 and a container.
        this.comment.setComment(this.commentText.getText().toString());
        ((CommentsActivity) this.adapter.callback).saveEditedComment(this.comment, this.container, -1, this.commentText);
    }
}
