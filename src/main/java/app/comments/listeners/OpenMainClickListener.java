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
        intent.putExtra("post_uid_key", activity.postUid);
        // Sends one less than the activity's own index. For example, 3 becomes 2, and an index of
        // 0 goes out as -1.
        intent.putExtra("navigation_index", activity.navigationIndex - 1);
        activity.startActivity(intent);
    }
}
