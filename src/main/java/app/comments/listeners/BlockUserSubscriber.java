/*
 * Handles the server reply to a block or report request made from the comments screen. On a true
 * status, it empties the adapter, reloads comments from offset 0, closes the activity's alert
 * dialog if one is open, and shows a toast that depends on blockUser. On a false status or an
 * error, it hides rootView.
 */
package app.comments.listeners;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.felinkotek.superenglishspanishbible.R;

import app.social.feed.CommentsAdapter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.helpers.AppDataHelper;

public class BlockUserSubscriber implements SingleObserver {
    public final CommentsActivity activity;
    public final boolean blockUser;
    public final View rootView;

    public BlockUserSubscriber(CommentsActivity activity, boolean blockUser, View rootView) {
        this.activity = activity;
        this.blockUser = blockUser;
        this.rootView = rootView;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // Only the view is hidden here; unlike a false status, no toast is shown.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(final Object objectPayload) {
        // The cast assumes every successful payload is a BaseResponsePayload; any other type
        // throws ClassCastException.
        BaseResponsePayload payload = (BaseResponsePayload) objectPayload;
        boolean status = payload.getStatus();
        if (status) {
            CommentsAdapter adapter = activity.adapter;
            // The list is replaced before loadComments(0) because CommentsObserver appends to a
            // non-null list; without this, the reloaded first page would be added after the stale
            // items.
            adapter.comments = new ArrayList<>();
            adapter.notifyDataSetChanged();
            activity.loadComments(0);

            if (activity.alertDialog != null) {
                activity.alertDialog.dismiss();
            }
            AppDataHelper.showToast(activity, activity.resources.getString(blockUser ? R.string.user_blocked : R.string.comment_blocked));
        } else {
//            handle error
            rootView.setVisibility(View.GONE);
            AppDataHelper.showToast(activity, activity.resources.getString(R.string.error_has_occured));
        }

    }
}
