// Stand-in for OneSignal 4's OSNotificationReceivedEvent: a notification on its way to being
// shown; complete() with the notification shows it (here: logs it), with null drops it.
package com.onesignal;

import android.util.Log;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /**
     * If this is never called, nothing shows; OneSignal shows the notification after 25 seconds.
     */
    public void complete(OSNotification notification) {
        Log.i("OneSignal", notification == null ? "Notification not shown" : "Notification shown: " + notification.getAdditionalData());
    }
}
