/*
 * Shared failure listener for an SMS task; it ignores the exception, so a failure has no effect.
 */
package app.listeners.sms;

import com.google.android.gms.tasks.OnFailureListener;

public final class SmsFailureListener implements OnFailureListener {

    public static final SmsFailureListener INSTANCE = new SmsFailureListener();

    @Override
    public final void onFailure(Exception e) {
    }
}
