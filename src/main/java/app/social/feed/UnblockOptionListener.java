/*
 * Runs when an option in the unblock dialog is picked. It closes the dialog, turns the picked
 * index into the unblock-everything flag, shows the row's progress bar and sends an unblockUser
 * request. The request runs on an IO thread, and its result is delivered on the main thread to
 * UnblockUserCallback together with the adapter, row position, user and progress bar.
 */
package app.social.feed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import app.helpers.AppDataHelper;

import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.UnblockUser;
import com.pelvatro.core.models.User;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class UnblockOptionListener implements DialogInterface.OnClickListener {
    public final BlockedUsersAdapter adapter;
    public final User user;
    public final int position;
    public final ProgressBar progressBar;

    public UnblockOptionListener(BlockedUsersAdapter blockedUsersAdapter, User user, int adapterPosition, ProgressBar progressBar) {
        this.adapter = blockedUsersAdapter;
        this.user = user;
        this.position = adapterPosition;
        this.progressBar = progressBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Throws before the dialog is closed or any request is sent if the adapter is null.
        Objects.requireNonNull(adapter);
        dialogInterface.dismiss();
        // option 1 also unblocks everything of the user
        boolean unblockEverything = true;
        // Any index other than 1, such as 0 for "unblock user only", sends false.
        if (which != 1) {
            unblockEverything = false;
        }
        // The progress bar and row position are passed on to the request callback.
        progressBar.setVisibility(View.VISIBLE);
        // Results are observed on the main thread, so the callback can update the progress bar and
        // the list.
        AppDataHelper.getApi(adapter.activity).unblockUser(new BasePayload("christiancommunity@unblockUser", 0, new UnblockUser(user.getUid(), unblockEverything))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UnblockUserCallback(adapter, position, user, progressBar));
    }
}
