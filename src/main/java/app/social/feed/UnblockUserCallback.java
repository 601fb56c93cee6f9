package app.social.feed;

import android.view.View;
import android.widget.ProgressBar;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.core.models.User;
import com.felinkotek.superenglishspanishbible.R;
import app.helpers.AppDataHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Handles the result of an unblock request for one row.
 */
public class UnblockUserCallback implements SingleObserver {
    public final BlockedUsersAdapter adapter;
    public final int position;
    public final User user;
    public final ProgressBar progressBar;

    public UnblockUserCallback(BlockedUsersAdapter adapter, int position, User user, ProgressBar progressBar) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
        this.progressBar = progressBar;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object value) {
        BaseResponsePayload payload = (BaseResponsePayload) value;
        // On a false status the row stays, no message is shown and its spinner stops.
        if (payload.getStatus())
            try {
                // Removes the user's row where it is now, since earlier unblocks may have moved it.
                // A user no longer listed throws; it is printed and only the spinner stops.
                int index = this.adapter.users.indexOf(user);
                this.adapter.users.remove(index);
                this.adapter.notifyItemRemoved(index);
                AppDataHelper.showToast(adapter.activity, user.getName() + " " + adapter.resources.getString(R.string.unblocked));
            } catch (Exception e) {
                e.printStackTrace();
                this.progressBar.setVisibility(View.GONE);
            }
        else
            this.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onError(Throwable e) {
        // Hides the progress bar and shows a generic error. The row stays in the list.
        this.progressBar.setVisibility(View.GONE);
        AppDataHelper.showToast(adapter.activity, adapter.resources.getString(R.string.error_has_occured));
    }

}
