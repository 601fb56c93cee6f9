/*
 * One object is both the confirm dialog's listener and the RxJava observer of the request it
 * starts. onClick shows progress and subscribes this object, and the call runs on the io
 * scheduler. onSuccess or onError then runs on the main thread, each dismissing the progress
 * first. On success, the data object goes to DocumentsRestore.restore with the activity's helper
 * and database, and the number added is shown.
 */
package app.bible;

import android.content.DialogInterface;

import com.felinkotek.superenglishspanishbible.R;
import com.google.gson.JsonObject;
import com.pelvatro.MainActivity;
import com.pelvatro.christian_community.models.BaseResponsePayload;

import app.helpers.AppDataHelper;
import app.listeners.dialogs.MessageDialog;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the user's bookmarks and notes kept on the server and adds the missing ones to this
 * device.
 */
public final class RestoreConfirmListener implements DialogInterface.OnClickListener, SingleObserver<BaseResponsePayload<JsonObject>> {
    public final MainActivity activity;

    public RestoreConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * dialog and which are ignored, so any button wired to this listener starts the restore.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.progressHelper.show(activity.resources.getString(R.string.please_wait));
        AppDataHelper.getApi(activity).restoreDocuments("documentsync@restoreDocuments")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
    }

    /**
     * Nothing is kept from the Disposable; the request ends in onSuccess or onError.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<JsonObject> response) {
        activity.progressHelper.dismiss();
        // A true status with null data is handled as a failure, showing the server's message with
        // type 0; success shows the count with type 1, e.g. three restored notes give the
        // documents_restored text followed by ": 3".
        if (response.getStatus() && response.getData() != null) {
            // restore runs here on the main thread, writing rows and recording files.
            int added = DocumentsRestore.restore(activity, activity.databaseHelper, activity.database, response.getData());
            MessageDialog.show(activity, activity.getSupportFragmentManager(),
                    activity.resources.getString(R.string.documents_restored) + ": " + added, 1);
        } else {
            MessageDialog.show(activity, activity.getSupportFragmentManager(), response.getMsg(), 0);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.progressHelper.dismiss();
        // Network and parse errors end in a generic toast rather than a dialog.
        AppDataHelper.showToast(activity, activity.resources.getString(R.string.error_has_occured));
    }
}
