/*
 * Handles the reply to a report or block request. A true status reloads the affected feed, then
 * the progress view is hidden; when a dialog is open it is dismissed and a confirmation is
 * toasted. A null reply, a false status or a stream error shows the generic error toast instead.
 */
package christian.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.felinkotek.superenglishspanishbible.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import app.helpers.AppDataHelper;

public class BlockPostObserver implements SingleObserver {
    public final ChristianComMainActivity activity;
    public final SocialPost post;
    public final boolean blockUser;
    public final View view;

    public BlockPostObserver(ChristianComMainActivity activity, SocialPost post
            , boolean blockUser, View view) {
        this.activity = activity;
        this.post = post;
        this.blockUser = blockUser;
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public  void onSuccess(Object  payload) {
        // The cast is unchecked; a payload of any other type throws ClassCastException before the
        // progress view is hidden.
        BaseResponsePayload response = (BaseResponsePayload) payload;
        // A null response and a false status both fall through to the error toast below.
        if (response != null && response.getStatus()) {
            // Type mapping: 1 is communityFragment, 2 is statusFragment, 3 is questionsFragment,
            // and 4 is adviceFragment. Other types reload nothing.
            if (blockUser) {
                // reload the list matching the post type from the first page
                if (post.getPost_type() == 1) {
                    // A fragment or adapter not created yet is skipped, so that tab gets no
                    // reload.
                    if (activity.communityFragment != null && activity.communityFragment.adapter != null) {
                        activity.communityFragment.adapter.clearPosts();
                        activity.communityFragment.loadPage(0);
                    }
                } else if (post.getPost_type() == 3) {
                    if (activity.questionsFragment != null
                            && activity.questionsFragment.adapter != null) {
                        activity.questionsFragment.adapter.clearPosts();
                        activity.questionsFragment.loadPage(0);
                    }
                } else if (post.getPost_type() == 4) {
                    if (activity.adviceFragment != null
                            && activity.adviceFragment.adapter != null) {
                        activity.adviceFragment.adapter.clearPosts();
                        // Advice uses loadAdvices instead of loadPage, still from page 0.
                        activity.adviceFragment.loadAdvices(0);
                    }
                } else if (post.getPost_type() == 2) {
                    if (activity.statusFragment != null
                            && activity.statusFragment.statusAdapter != null) {
                        activity.statusFragment.statusAdapter.clearStatuses();
                        activity.statusFragment.loadPage(0);
                    }
                }
            } else {
                // Blocking only the post leaves the reload to the activity, which is handed the
                // post itself.
                activity.refreshTabForPost(post);
            }
        } else {
            AppDataHelper.showToast(activity, activity.resources
                    .getString(R.string.error_has_occured));
        }
        // Reached on every success path, whatever the status.
        view.setVisibility(View.GONE);
        // Needs both a true status and a non-null dialog; with no dialog the success toast is
        // skipped as well. blockUser picks the user_blocked or post_blocked message.
        if (response != null && response.getStatus() && activity.dialog != null) {
            activity.dialog.dismiss();
            AppDataHelper.showToast(activity, activity.resources.getString(blockUser ?
                    R.string.user_blocked : R.string.post_blocked));
        }
    }

    @Override
    public  void onError(Throwable e) {
        // Stream errors hide the progress view and toast like a false status, with no reload and
        // no dialog change.
        view.setVisibility(View.GONE);
        AppDataHelper.showToast(activity, activity.resources.getString(R.string.error_has_occured));
    }

}
