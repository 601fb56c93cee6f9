/*
 * Switches a comment's text view between the original text and the comment text on each click.
 */
package app.social.feed;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentTranslateListener implements View.OnClickListener {
    public final PostComment comment;
    public final TextView textView;

    public CommentTranslateListener(PostComment postComment, TextView textView) {
        this.comment = postComment;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // The flag is flipped first and the view follows the new value: false becomes true and the
        // original text shows, and a second click shows the comment text again.
        this.comment.setShow_original_text(!this.comment.isShow_original_text());
        this.textView.setText(String.valueOf(this.comment.isShow_original_text() ? this.comment.getOriginal_text() : this.comment.getComment()));
    }
}
