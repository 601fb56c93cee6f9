package christian.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.google.gson.Gson;

import app.social.util.ConnectivityChecker;

/**
 * Opens the report dialog for the status that is currently on screen.
 */
public final class PostActionClickListener implements View.OnClickListener {
    public final ChristianComMainActivity activity;

    public PostActionClickListener(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void onClick(View v) {
        // Does nothing without a current status or a network connection.
        if(activity.currentStatus == null || !ConnectivityChecker.isConnected(activity))
            return;
        // The status's own fields (media, style, urls) carry over by name, so the owner's Edit
        // opens the editor filled; its caption is the post's text.
        SocialPost socialPost = new Gson().fromJson(new Gson().toJson(activity.currentStatus), SocialPost.class);
        socialPost.setText(activity.currentStatus.getCaption());
        // Type 2 is the type that BlockPostObserver maps to the status list.
        socialPost.setPost_type(2);
        socialPost.setPost_uid(activity.currentStatus.getStatus_uid());
        // The owner decides between Edit/Delete and Report/Block, and a block names the owner.
        socialPost.setUser_uid(activity.currentStatus.getUser_uid());
        // The timeline is paused so it does not advance while the dialog is open.
        activity.timeline.pauseTimeline();
        activity.showReportDialog(socialPost);
    }
}
