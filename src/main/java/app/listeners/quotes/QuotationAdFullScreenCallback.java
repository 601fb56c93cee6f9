/*
 * Tracks a shown interstitial on the topic quotations screen. Each event stamps the AdActivity
 * record with the current time and a status string, then passes it to Config.logAdActivity. The
 * record is the same object handed over by QuotationAdLoadCallback, so each event overwrites the
 * status left by the one before. Dismissal also clears the activity's ad and notifies the dismiss
 * tracker, and showing the ad records an interstitial_impressions analytics event.
 */
package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.listeners.ads.AdDismissListener;
import app.listeners.utils.TimeUtils;

import java.util.Objects;

public class QuotationAdFullScreenCallback extends FullScreenContentCallback {

    public final TopicQuotationsActivity activity;
    public final AdDismissListener tracker;
    public final AdActivity adLog;

    public QuotationAdFullScreenCallback(TopicQuotationsActivity activity, AdDismissListener tracker, AdActivity adLog) {
        super();
        this.activity = activity;
        this.tracker = tracker;
        this.adLog = adLog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        TopicQuotationsActivity activity = this.activity;
        // Drops the activity's reference to the dismissed ad before the tracker is told.
        activity.interstitialAd = null;
        this.tracker.onAdDismissed();
        AdActivity adLog = this.adLog;

        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("dismiss_full_screen");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show leaves interstitialAd set and does not notify the tracker.
        TopicQuotationsActivity activity = this.activity;
        AdActivity adLog = this.adLog;

        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        TopicQuotationsActivity activity = this.activity;
        AdActivity adLog = this.adLog;

        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("impression");
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdDismissListener tracker = this.tracker;

        // Throws NullPointerException when no tracker was supplied, before the analytics event or
        // the log happens.
        Objects.requireNonNull(tracker);
        MyApplication.logEvent(this.activity, "interstitial_impressions", "TopicQuotationsActivity");
        AdActivity adLog = this.adLog;

        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("full_screen_shown");
        Config.logAdActivity(this.activity, adLog);
    }
}
