/*
 * Positive-button handler for the number confirmation dialog built in ConfirmNumberClickListener:
 * it starts registration on the activity, then cancels the dialog so it closes.
 */
package app.listeners.phone;

import android.content.DialogInterface;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;

public final class RetryDialogListener implements DialogInterface.OnClickListener {

    public final PhoneNumberRegistrationActivity activity;

    public RetryDialogListener(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startRegistration();
        dialog.cancel();
    }
}
