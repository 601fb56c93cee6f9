// Stand-in for the SMS Retriever API's SmsRetrieverClient: starting the retriever succeeds at once;
// the SMS_RETRIEVED broadcast is sent by a test or the start.
package com.google.android.gms.auth.api.phone;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    private static final String TAG = "SmsRetrieverClient";

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        Log.i(TAG, "Waiting for " + SmsRetriever.SMS_RETRIEVED_ACTION);
        // Completes at once; the SDK's five-minute timeout broadcast never comes.
        return Tasks.forResult(null);
    }
}
