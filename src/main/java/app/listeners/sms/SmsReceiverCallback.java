package app.listeners.sms;

import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.receivers.SMSBroadCastReceiver;

/**
 * Keeps the SMS verification screen that this receiver callback was created for.
 */
public final class SmsReceiverCallback implements SMSBroadCastReceiver.Callback {

    public final SMSVerificationActivity activity;

    public SmsReceiverCallback(SMSVerificationActivity activity) {
        this.activity = activity;
    }
}
