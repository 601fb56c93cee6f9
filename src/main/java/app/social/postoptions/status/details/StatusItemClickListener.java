/*
 * Runs the delete flow for one status row, with this one object playing three roles. The row tap
 * opens a yes/no dialog, the yes button sends the delete request, and the reply comes back here as
 * a single-value observer. The request runs on the io scheduler and is observed on the main
 * thread, so the toast and the adapter change happen on the UI thread.
 */
package app.social.postoptions.status.details;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.christian_community.fragments.status.statusdetails.StatusDetailsActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import app.helpers.AppDataHelper;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The delete icon of a status row: asks to confirm, deletes the status on the server, and removes
 * its row once the server agrees.
 */
public class StatusItemClickListener implements View.OnClickListener, DialogInterface.OnClickListener,
        SingleObserver<BaseResponsePayload<Object>> {
    public final StatusDetailsActivity.StatusAdapter adapter;
    public final StatusItem item;

    public StatusItemClickListener(StatusDetailsActivity.StatusAdapter adapter, StatusItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The no button has no listener, so it only closes the dialog. This object receives the
        // yes press.
        new AlertDialog.Builder(adapter.activity)
                .setTitle(R.string.pls_confirm)
                .setPositiveButton(R.string.yes, this)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppDataHelper.getApi(adapter.activity).deleteStatus(new BasePayload<>("status@deleteStatus", 2, item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<Object> payload) {
        if (payload.getStatus()) {
            // onPostDeleted takes a SocialPost, so a new one is built that carries only the status
            // uid from the item.
            SocialPost post = new SocialPost();
            post.setPost_uid(item.getStatus_uid());
            adapter.onPostDeleted(post);
        } else {
            AppDataHelper.showToast(adapter.activity, String.valueOf(payload.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any failure of the request, whatever its cause, shows the same generic error text.
        AppDataHelper.showToast(adapter.activity, adapter.activity.getString(R.string.error_has_occured));
    }
}
