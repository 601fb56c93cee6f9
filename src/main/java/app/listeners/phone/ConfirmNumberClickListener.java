/*
 * Handles the confirm-number button on the phone registration screen. It reads the trimmed number
 * and, if it is not empty, asks the user to confirm it in an alert dialog showing the calling code
 * and the number. Yes starts registration through RetryDialogListener, and No cancels the dialog
 * through the shared CancelDialogListener. An empty entry shows a long toast asking for a number
 * instead of the dialog.
 */
package app.listeners.phone;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.felinkotek.superenglishspanishbible.R;

public final class ConfirmNumberClickListener implements View.OnClickListener {

    public final PhoneNumberRegistrationActivity activity;

    public ConfirmNumberClickListener(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String phoneNumber = activity.phoneInput.getTextWithTrim();
        if (!phoneNumber.isEmpty()) {
            phoneNumber = activity.phoneInput.getTextWithTrim();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            // The message is parsed as HTML so the number can be shown in color; the calling code
            // and the number are joined with no space between them.
            alertDialogBuilder.setMessage(Html.fromHtml(activity.resources.getString(R.string.confirm_number_msg_first_part)
                    + " <span style='color:#0055ff;'>"
                    + activity.country.getCallingCode() + phoneNumber
                    + "</span>. " + activity.resources.getString(R.string.confirm_number_msg_last_part)))
                    .setPositiveButton(activity.resources.getString(R.string.yes), new RetryDialogListener(activity))
                    .setNegativeButton(activity.resources.getString(R.string.no), CancelDialogListener.INSTANCE);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setTitle(activity.resources.getString(R.string.confirm_number));
            alertDialog.show();

        } else {
            // Whitespace-only input trims to empty, so it lands here too.
            Toast.makeText(activity, activity.resources.getString(R.string.enter_phone_number), Toast.LENGTH_LONG).show();
        }
    }
}
