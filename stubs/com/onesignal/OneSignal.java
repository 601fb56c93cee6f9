// Stand-in for OneSignal 4's OneSignal: a player id made once (UUID) and kept on the device, and
// tags kept on the device, both in SharedPreferences. No push service: a notification that a test
// or the start hands to receiveNotification goes to the app's handler for received notifications.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class OneSignal {
    private static final String TAG = "OneSignal";
    private static final String NOT_INITIALISED = "OneSignal.initWithContext has not been called.";

    private static SharedPreferences preferences;
    private static OSNotificationWillShowInForegroundHandler notificationHandler;

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("onesignal", Context.MODE_PRIVATE);
    }

    public static void setAppId(String appId) {
        // Only logged; nothing registers the device with OneSignal's service, so the app id has no
        // effect.
        Log.i(TAG, "App id " + appId);
    }

    /** Null until initWithContext has been called. */
    public static OSDeviceState getDeviceState() {
        if (preferences == null) {
            Log.w(TAG, NOT_INITIALISED + " Could not get OSDeviceState");
            return null;
        }
        String playerId = preferences.getString("player_id", null);
        if (playerId == null) {
            // A player id exists as soon as this is first called after initWithContext;
            // OneSignal's user id stays null until the device has registered with its servers.
            playerId = UUID.randomUUID().toString();
            preferences.edit().putString("player_id", playerId).apply();
        }
        return new OSDeviceState(playerId);
    }

    public static void sendTag(String key, String value) {
        if (preferences == null) {
            Log.w(TAG, NOT_INITIALISED + " Could not send tag " + key);
            return;
        }
        JSONObject tags = readTags();
        try {
            // An empty value is stored as it is, while OneSignal treats an empty value as deleting
            // the tag.
            tags.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "Could not send tag " + key, e);
            return;
        }
        preferences.edit().putString("tags", tags.toString()).apply();
    }

    /** Hands the stored tags to the handler right away (null before initWithContext). */
    public static void getTags(OSGetTagsHandler handler) {
        if (preferences == null) {
            Log.w(TAG, NOT_INITIALISED + " Could not get tags");
            handler.tagsAvailable(null);
            return;
        }
        // The handler runs synchronously on the caller's thread before getTags returns; OneSignal
        // answers later, once its servers reply.
        handler.tagsAvailable(readTags());
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        notificationHandler = handler;
    }

    /** Not in the SDK: delivers a notification carrying this additional data, as the push service would. */
    public static void receiveNotification(JSONObject additionalData) {
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(new OSNotification(additionalData));
        if (notificationHandler == null) {
            event.complete(event.getNotification());
        } else {
            notificationHandler.notificationWillShowInForeground(event);
        }
    }

    private static JSONObject readTags() {
        try {
            return new JSONObject(preferences.getString("tags", "{}"));
        } catch (JSONException e) {
            Log.e(TAG, "Stored tags unreadable", e);
            return new JSONObject();
        }
    }

    public interface OSGetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }
}
