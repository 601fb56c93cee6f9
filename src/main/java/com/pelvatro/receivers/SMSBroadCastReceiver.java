/*
 * Forwards retrieved SMS text to the static listener. A screen sets listener while it waits, and
 * the receiver does nothing while listener is null.
 */
package com.pelvatro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;

/**
 * Receives the SMS Retriever's broadcast and hands the message to the waiting verification screen.
 * A timed-out retriever sends no message, which is ignored.
 */
public class SMSBroadCastReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance shares it, and it stays set after the screen that set it
     * is gone until someone clears it.
     */
    public static Callback listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
        // The action check filters out other broadcasts. message is read first but is used only
        // once all three checks pass.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) && message != null && listener != null) {
            listener.onSmsReceived(message);
        }
    }

    public interface Callback {
        void onSmsReceived(String message);
    }
}
