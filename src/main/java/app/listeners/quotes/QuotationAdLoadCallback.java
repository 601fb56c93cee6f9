/*
 * Receives the interstitial load result for the topic quotations screen. On load, it stores the ad
 * on the activity and attaches a QuotationAdFullScreenCallback that shares the same activity,
 * tracker and log record, then logs "loaded". On failure, it only logs "failed".
 */
package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.listeners.ads.AdDismissListener;
import app.listeners.utils.TimeUtils;

import java.util.Objects;

public class QuotationAdLoadCallback extends InterstitialAdLoadCallback {

    public final TopicQuotationsActivity activity;
    public final AdDismissListener tracker;
    public final AdActivity adLog;

    public QuotationAdLoadCallback(TopicQuotationsActivity activity, AdDismissListener tracker, AdActivity adLog) {
        super();
        this.activity = activity;
        this.tracker = tracker;
        this.adLog = adLog;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdActivity adLog = this.adLog;

        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("failed");
        Config.logAdActivity(this.activity, adLog);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        TopicQuotationsActivity activity = this.activity;
        activity.interstitialAd = interstitialAd;
        AdDismissListener tracker = this.tracker;
        AdActivity adLog = this.adLog;
        // Attached here, so every show, impression and dismiss event of this ad writes into the
        // same AdActivity record.
        interstitialAd.setFullScreenContentCallback(
                new QuotationAdFullScreenCallback(activity, tracker, adLog));
        // Throws when tracker is null, after the ad has already been stored and given its
        // callback, so "loaded" is then never logged.
        Objects.requireNonNull(this.tracker);

        AdActivity adLog2 = this.adLog;

        adLog2.setTime(TimeUtils.getCurrentTime());
        adLog2.setAd_status("loaded");
        Config.logAdActivity(this.activity, adLog2);
    }
}
