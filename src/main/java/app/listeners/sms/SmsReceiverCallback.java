package app.listeners.sms;

import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.receivers.SMSBroadCastReceiver;

/**
 * Fills the PIN boxes of the SMS verification screen it was created for from a retrieved SMS. The
 * Retriever delivers only messages carrying the app's hash, so no phrase test is needed here.
 */
public final class SmsReceiverCallback implements SMSBroadCastReceiver.Callback {

    public final SMSVerificationActivity activity;

    public SmsReceiverCallback(SMSVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsReceived(String message) {
        activity.autoFillPin(message);
    }
}
