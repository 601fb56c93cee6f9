/*
 * Built through with(activity) and run by init, which prepares MediaFileCache for that activity
 * and then refreshes it.
 */
package app.main.session;

import android.app.Activity;

import app.social.util.MediaFileCache;

/**
 * Prepares what the community needs when it opens: the media cache's directory, emptied when the
 * user does not allow media caching.
 */
public class AppStartup {
    public final Activity activity;

    public AppStartup(Activity activity) {
        this.activity = activity;
    }

    public static AppStartup with(Activity activity) {
        return new AppStartup(activity);
    }

    public void init() {
        // Both calls run synchronously on the caller's thread, in this order.
        MediaFileCache.init(activity);
        MediaFileCache.refresh(activity);
    }
}
