/*
 * Submits a report from the report dialog: the typed message is read, the chosen reason checked,
 * the progress bar shown and the report sent through the activity, with a BlockPostObserver
 * handling the reply and hiding that same progress bar.
 */
package christian.community.callbacks;

import android.view.View;
import android.widget.TextView;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import app.helpers.AppDataHelper;

public final class ReportSubmitClickListener implements View.OnClickListener {
    public final ChristianComMainActivity activity;
    public final View view;
    public final boolean blockUser;
    public final SocialPost post;

    public ReportSubmitClickListener(ChristianComMainActivity activity, View view, boolean blockUser, SocialPost post) {
        this.activity = activity;
        this.view = view;
        this.blockUser = blockUser;
        this.post = post;
    }

    @Override
    public  void onClick(View v) {
        String message = ((TextView)view.findViewById(R.id.message)).getText().toString();
        // A reason must be chosen, and the message is required only for Others: any other reason
        // with an empty message passes, while Others with an empty message shows fill_all_forms
        // and stops.
        if(activity.reportType == null || (activity.reportType.equals("Others") && message.isEmpty())){
            AppDataHelper.showToast(activity, AppDataHelper.getLocalizedString(activity, "fill_all_forms"));
            return;
        }
        // Shown before sending, since the observer receives this same view and hides it on success
        // or error.
        view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        // blockUser is also passed to the observer, where it decides between reloading a whole
        // list and removing just this post.
        ChristianComMainActivity.reportPost(activity, blockUser, false, post
                , activity.reportType, message, new BlockPostObserver(activity, post
                        , blockUser, view.findViewById(R.id.progress_bar)));
    }
}
