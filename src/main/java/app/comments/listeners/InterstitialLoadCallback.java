/*
 * Handles the result of loading an interstitial for the comments screen. On success, it stores the
 * ad on the activity and attaches an AdFullScreenCallback that shares the same dismiss listener
 * and log record, so later show events are written into that record. On failure, it only logs the
 * status.
 */
package app.comments.listeners;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.listeners.utils.TimeUtils;
import app.listeners.ads.AdDismissListener;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final CommentsActivity activity;
    public final AdDismissListener adLoader;
    public final AdActivity adLog;

    public InterstitialLoadCallback(CommentsActivity activity, AdDismissListener adLoader, AdActivity adLog) {
        this.activity = activity;
        this.adLoader = adLoader;
        this.adLog = adLog;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // The callback is attached at load time, before the ad can be shown, so a dismissal or a
        // failed show reaches adLoader.
        interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(activity, adLoader, adLog));
        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("loaded");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // adLoader is not called here, so a failed load alone never signals a dismissal.
        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("failed");
        Config.logAdActivity(activity, adLog);
    }
}
