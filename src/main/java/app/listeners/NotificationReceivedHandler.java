/*
 * OneSignal foreground handler. It copies the payload fields into a new notifications row stamped
 * with the current time, then completes the event with the same notification.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.pelvatro.dataModels.Constants;

import org.json.JSONObject;

import app.listeners.database.BibleDatabaseHelper;
import app.listeners.utils.TimeUtils;

/**
 * Keeps each received notification's title, message and image URL in the notifications table,
 * unviewed, for the home screen's bell and the notifications list, then lets it be shown.
 */
public final class NotificationReceivedHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {
    public final Context context;

    public NotificationReceivedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
        OSNotification notification = event.getNotification();
        // With no extra data an empty object is used, so optString stores empty strings instead of
        // failing.
        JSONObject data = notification.getAdditionalData() == null ? new JSONObject() : notification.getAdditionalData();
        ContentValues row = new ContentValues();
        row.put("title", data.optString(Constants.oneSignalTitleKey));
        row.put("message", data.optString(Constants.oneSignalMessageKey));
        row.put("image_url", data.optString(Constants.oneSignalImageUrlKey));
        row.put("date_received", TimeUtils.getCurrentTime());
        new BibleDatabaseHelper(context).getWritableDatabase().insert(BibleDatabaseHelper.NOTIFICATIONS_TABLE, null, row);
        // Completing with the notification lets it be displayed; the row is inserted before that.
        event.complete(notification);
    }
}
