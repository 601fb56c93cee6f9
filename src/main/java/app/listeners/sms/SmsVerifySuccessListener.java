package app.listeners.sms;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Shared success listener for an SMS task; it does nothing with the result.
 */
public final class SmsVerifySuccessListener implements OnSuccessListener {

    public static final SmsVerifySuccessListener INSTANCE = new SmsVerifySuccessListener();

    @Override
    public final void onSuccess(Object o) {
    }
}
