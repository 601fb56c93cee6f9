// Stand-in for Firebase Analytics' FirebaseAnalytics: the events it is given go to the device log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // Only logged; the SDK also checks event names and sends the events to Firebase.
        Log.i(TAG, name + " " + params);
    }

    public static class Param {
        public static final String SUCCESS = "success";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_ID = "item_id";
        public static final String SCREEN_NAME = "screen_name";
    }

    public static class Event {
        public static final String SHARE = "share";
    }
}
