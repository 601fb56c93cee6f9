// Stand-in for the SMS Retriever API's SmsRetriever: the client and the broadcast names; the
// broadcast itself comes from a test or the start.
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Activity activity) {
        // Ignores the activity, which the SDK's client is bound to.
        return new SmsRetrieverClient();
    }
}
