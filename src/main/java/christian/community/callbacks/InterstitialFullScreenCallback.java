/*
 * Follows one interstitial ad through its full-screen life. Each event stamps the shared
 * AdActivity record with the current time and a status string, then logs it through Config.
 * Dismissal and failure to show both clear the activity's interstitialAd field and call the
 * dismiss listener, so the caller resumes either way; showing also logs an
 * interstitial_impressions event.
 */
package christian.community.callbacks;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.listeners.ads.AdDismissListener;
import app.listeners.utils.TimeUtils;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final ChristianComMainActivity activity;
    public final AdDismissListener callback;
    public final AdActivity adActivity;

    public InterstitialFullScreenCallback(ChristianComMainActivity activity, AdDismissListener callback
            , AdActivity adActivity) {
        this.activity = activity;
        this.callback = callback;
        this.adActivity = adActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dropping the reference means the next show needs a new load, since an interstitial is
        // shown once.
        activity.interstitialAd = null;
        callback.onAdDismissed();
        // The same AdActivity object is changed and logged again on every event, so each log
        // carries only the latest status and time.
        adActivity.setTime(TimeUtils.getCurrentTime());
        adActivity.setAd_status("dismiss_full_screen");
        Config.logAdActivity(activity, adActivity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // An ad that cannot show is dropped too, and the callback goes on as after a dismissal.
        activity.interstitialAd = null;
        callback.onAdDismissed();
        adActivity.setTime(TimeUtils.getCurrentTime());
        adActivity.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(activity, adActivity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // This event is counted under the activity's name, apart from the AdActivity log written
        // next.
        MyApplication.logEvent(activity, "interstitial_impressions", "ChristianComMainActivity");
        adActivity.setTime(TimeUtils.getCurrentTime());
        adActivity.setAd_status("full_screen_shown");
        Config.logAdActivity(activity, adActivity);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        adActivity.setTime(TimeUtils.getCurrentTime());
        adActivity.setAd_status("impression");
        Config.logAdActivity(activity, adActivity);
    }
}
