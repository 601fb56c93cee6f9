/*
 * Observes a single feedback request and dismisses the activity's progress helper on either
 * outcome. On success it checks the payload's status flag and shows a thank-you or a failure
 * message dialog. On error it shows a generic error toast instead.
 */
package app.listeners;

import com.pelvatro.MainActivity;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.felinkotek.superenglishspanishbible.R;

import app.helpers.AppDataHelper;
import app.listeners.dialogs.MessageDialog;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Reports the result of sending feedback.
 */
public class FeedbackSubscriber implements SingleObserver {
    public final MainActivity activity;

    public FeedbackSubscriber(MainActivity activity) {
        this.activity = activity;
    }


    /**
     * Nothing is kept from the subscription, so the request cannot be disposed through this
     * observer.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        activity.progressHelper.dismiss();
        AppDataHelper.showToast(activity, activity.resources.getString(R.string.error_has_occured));

    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload baseResponsePayload = (BaseResponsePayload) o;
        activity.progressHelper.dismiss();
        if (baseResponsePayload.getStatus()) {
            MessageDialog.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.thank_you_for_reaching_us), 1);
            // The feedback dialog is closed only when the status is positive, so after a rejected
            // send it stays open; it may also be null.
            if (activity.feedbackDialog != null) {
                activity.feedbackDialog.dismiss();
            }
        } else {
            MessageDialog.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.unable_to_send_feedback), 0);
        }

    }
}
