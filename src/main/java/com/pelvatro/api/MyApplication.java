/*
 * Sets up the process-wide pieces when the app starts. It stores the application Context for
 * static access, and initialises the preferences, the push notification SDK and the emoji
 * provider. It also offers static helpers for ad requests, dp conversion, bookmark colours and
 * analytics logging, which need no instance.
 */
package com.pelvatro.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import app.listeners.NotificationReceivedHandler;
import app.listeners.utils.PrefsManager;

/**
 * The Application: keeps the app-wide Context, opens the settings and starts the outside SDKs.
 */
public class MyApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so that getAppContext returns this context for everything started below.
        // Before this line it returns null.
        appContext = getApplicationContext();
        PrefsManager.init();
        // The push SDK gets its context before its app id and before the handler for notifications
        // that arrive while the app is in front.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.onesignal_app_id));
        OneSignal.setNotificationWillShowInForegroundHandler(new NotificationReceivedHandler(this));
        // The emoji popups of the post and comment editors need a provider installed once
        EmojiManager.install(new GoogleEmojiProvider());
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Builds a fresh default request on each call.
     */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The colour of a bookmark colour code "1".."5"; 0 for any other code.
     */
    public static int resolveColor(Resources resources, String code) {
        // A null code throws NullPointerException, as a switch on a String does.
        switch (code) {
            case "1":
                return resources.getColor(R.color.bookmark_1);
            case "2":
                return resources.getColor(R.color.bookmark_2);
            case "3":
                return resources.getColor(R.color.bookmark_3);
            case "4":
                return resources.getColor(R.color.bookmark_4);
            case "5":
                return resources.getColor(R.color.bookmark_5);
            default:
                return 0;
        }
    }

    /**
     * Logs an event of a screen to both analytics services.
     */
    public static void logEvent(Context context, String event, String screen) {
        Bundle bundle = new Bundle();
        // The screen goes under the analytics screen-name key, and the one bundle is passed to
        // both loggers.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
        logEvent(context, event, bundle);
    }

    public static void logEvent(Context context, String event, Bundle bundle) {
        logFirebaseEvent(context, event, bundle);
        logFacebookEvent(context, event, bundle);
    }

    public static void logFirebaseEvent(Context context, String event, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    public static void logFacebookEvent(Context context, String event, Bundle bundle) {
        AppEventsLogger.newLogger(context).logEvent(event, bundle);
    }
}
