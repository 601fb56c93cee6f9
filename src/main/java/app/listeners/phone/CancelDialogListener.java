package app.listeners.phone;

import android.content.DialogInterface;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one shared INSTANCE serves every dialog. Pressing No only closes the
     * dialog, and the typed number stays in the field.
     */
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int NO_REQUEST_CODE = PhoneNumberRegistrationActivity.NO_REQUEST_CODE;
        dialog.cancel();
    }
}
