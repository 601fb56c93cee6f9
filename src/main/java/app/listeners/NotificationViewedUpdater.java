/*
 * Updates notification tags after a notification is viewed. It reads the view count from the tags
 * passed in, adds one and sends the new count back, then sends today's date as the last viewed
 * date.
 */
package app.listeners;

import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationViewedUpdater implements OneSignal.OSGetTagsHandler {
    public static final NotificationViewedUpdater INSTANCE = new NotificationViewedUpdater();

    @Override
    public final void tagsAvailable(JSONObject tags) {
        String countKey = "notification_viewed_count";
        int viewCount = 0;
        // A null tag object, a missing or null key, or a value that is not an int all count as 0,
        // so the count sent is "1". A stored 4 is sent back as "5".
        if (!(tags == null || !tags.has(countKey) || tags.isNull(countKey))) {
            try {
                viewCount = tags.getInt(countKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        viewCount++;
        OneSignal.sendTag(countKey, "" + viewCount);
        String viewedDate;
        try {
            Calendar calendar = Calendar.getInstance();
            viewedDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            viewedDate = "date_error";
        }
        OneSignal.sendTag("last_notification_viewed_date", viewedDate);
    }
}
