/*
 * Cancel button of the feedback dialog; it dismisses the dialog and sends nothing.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

public final class FeedbackCancelListener implements View.OnClickListener {
    public final MainActivity activity;

    public FeedbackCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.feedbackDialog.dismiss();
    }
}
