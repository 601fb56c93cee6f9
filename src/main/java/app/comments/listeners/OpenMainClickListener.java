/*
 * Opens the main community screen from the comments screen, passing the post identifier and a tab
 * index derived from the post type.
 */
package app.comments.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;

public final class OpenMainClickListener implements View.OnClickListener {
    public final CommentsActivity activity;

    public OpenMainClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ChristianComMainActivity.class);
        intent.putExtra("post_uid_key", activity.identifier);
        // The tab index is one less than the post type. For example, type 3 opens tab 2.
        intent.putExtra("navigation_index", activity.postType - 1);
        // No flags are set and the comments activity is not finished, so it stays behind the new
        // screen.
        activity.startActivity(intent);
    }
}
