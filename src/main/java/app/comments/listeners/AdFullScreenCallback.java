/*
 * Reacts to each full-screen stage of an interstitial shown over the comments screen. Each stage
 * stamps the shared ad log record with the current time and a status, then sends it through
 * Config.logAdActivity. On a failed show or a dismissal, it also clears the activity's
 * interstitialAd reference and tells the dismiss listener to continue. The same AdActivity object
 * is changed for every stage, so its fields always hold the latest one.
 */
package app.comments.listeners;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.listeners.utils.TimeUtils;
import app.listeners.ads.AdDismissListener;

public class AdFullScreenCallback extends FullScreenContentCallback {
    public final CommentsActivity activity;
    public final AdDismissListener adLoader;
    public final AdActivity adLog;

    public AdFullScreenCallback(CommentsActivity activity, AdDismissListener adLoader, AdActivity adLog) {
        this.activity = activity;
        this.adLoader = adLoader;
        this.adLog = adLog;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only the shown stage also records an analytics event, besides the ad log entry.
        MyApplication.logEvent(activity, "interstitial_impressions", "CommentsActivity");
        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("full_screen_shown");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failure to show is handled like a dismissal, so whatever waits on adLoader still
        // continues.
        activity.interstitialAd = null;
        adLoader.onAdDismissed();
        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
        adLoader.onAdDismissed();
        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("dismiss_full_screen");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("impression");
        Config.logAdActivity(activity, adLog);
    }
}
