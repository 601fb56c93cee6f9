/*
 * Validates and submits the report dialog. It reads the typed message and the report type chosen
 * through ReportTypeSelectListener, then passes the post, type, message and both block flags to
 * ChristianComMainActivity.reportPost, with a BlockUserSubscriber to handle the reply.
 */
package app.comments.listeners;

import android.view.View;
import android.widget.TextView;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import app.helpers.AppDataHelper;

public final class SubmitCommentClickListener implements View.OnClickListener {
    public final CommentsActivity activity;
    public final View rootView;
    public final boolean blockUser;
    public final boolean blockComment;
    public final SocialPost post;

    public SubmitCommentClickListener(CommentsActivity activity, View rootView, boolean blockUser, boolean blockComment, SocialPost post) {
        this.activity = activity;
        this.rootView = rootView;
        this.blockUser = blockUser;
        this.blockComment = blockComment;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        String message = ((TextView) rootView.findViewById(R.id.message)).getText().toString();
        String reportType = activity.reportType;
        // A report type is required, and "Others" also needs a message
        if (reportType != null && (!reportType.equals("Others") || !message.isEmpty())) {
            // The progress bar is shown before the request and handed to BlockUserSubscriber,
            // which hides it only on an error or a false status.
            rootView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            View progressBar = rootView.findViewById(R.id.progress_bar);
            ChristianComMainActivity.reportPost(activity, blockUser, blockComment, post, reportType, message,
                    new BlockUserSubscriber(activity, blockUser, progressBar));
        } else {
            // Example: any type other than "Others" submits even with an empty message, while
            // "Others" with an empty message, or no type at all, lands here.
            AppDataHelper.showToast(activity, AppDataHelper.getLocalizedString(activity, "fill_all_forms"));
        }
    }
}
