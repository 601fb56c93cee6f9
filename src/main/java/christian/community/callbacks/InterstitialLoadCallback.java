/*
 * Takes the outcome of an interstitial load. On success the ad is stored on the activity with a
 * full-screen callback that shares the same dismiss listener and AdActivity record; both outcomes
 * log a timestamped status.
 */
package christian.community.callbacks;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.listeners.ads.AdDismissListener;
import app.listeners.utils.TimeUtils;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final ChristianComMainActivity activity;
    public final AdDismissListener callback;
    public final AdActivity adActivity;

    public InterstitialLoadCallback(ChristianComMainActivity activity, AdDismissListener callback
            , AdActivity adActivity) {
        this.activity = activity;
        this.callback = callback;
        this.adActivity = adActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // Set here, before any show, so that dismissal or a failed show clears the field and
        // notifies the listener.
        activity.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(
                activity, callback, adActivity));
        adActivity.setTime(TimeUtils.getCurrentTime());
        adActivity.setAd_status("loaded");
        Config.logAdActivity(activity, adActivity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load leaves activity.interstitialAd as it was and never calls the dismiss
        // listener, so nothing waiting on it is signalled from here.
        adActivity.setTime(TimeUtils.getCurrentTime());
        adActivity.setAd_status("failed");
        Config.logAdActivity(activity, adActivity);
    }
}
