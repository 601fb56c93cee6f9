package app.listeners;

import com.pelvatro.NotificationDetailsActivity;
import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Increments the stored notification view count and records the date it was viewed.
 */
public final class NotificationViewedUpdater implements OneSignal.OSGetTagsHandler {
    public static final NotificationViewedUpdater INSTANCE = new NotificationViewedUpdater();

    @Override
    public final void tagsAvailable(JSONObject jSONObject) {
        String str = "notification_viewed_count";
        int i = NotificationDetailsActivity.initialStatus;
        int i2 = 0;
        // A null object, a missing key or a null value counts as 0, so the first view stores 1. An
        // unreadable int also stays 0.
        if (!(jSONObject == null || !jSONObject.has(str) || jSONObject.isNull(str))) {
            try {
                i2 = jSONObject.getInt(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        i2++;
        OneSignal.sendTag(str, "" + i2);
        try {
            Calendar instance = Calendar.getInstance();
            // The date is formatted as yyyy-MM-dd in the default time zone. If formatting fails,
            // "date_error" is stored instead.
            str = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
        } catch (Exception e2) {
            e2.printStackTrace();
            str = "date_error";
        }
        OneSignal.sendTag("last_notification_viewed_date", str);
    }
}
