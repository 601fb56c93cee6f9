/*
 * Reports an interstitial's full-screen lifecycle. On each event, one shared AdActivity record is
 * stamped with the time and a status and then sent through Config.logAdActivity. On dismissal, the
 * screen's AdDismissListener is told first, so it can resume before the event is logged.
 */
package app.listeners;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;

import app.listeners.ads.AdDismissListener;
import app.listeners.utils.TimeUtils;

/**
 * Logs the full-screen events of the reader's and the note editor's interstitials and tells the
 * screen when the ad is dismissed.
 */
public class AdFullScreenCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final AdDismissListener adLoader;
    /**
     * One record is reused and overwritten for every event, so it always holds the latest status
     * and time.
     */
    public final AdActivity adLog;

    public AdFullScreenCallback(Activity activity, AdDismissListener adLoader, AdActivity adLog) {
        this.activity = activity;
        this.adLoader = adLoader;
        this.adLog = adLog;
    }

    public void log(String status) {
        // The time is stamped before sending, so each logged event carries its own moment.
        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status(status);
        Config.logAdActivity(activity, adLog);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        log("full_screen_shown");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        log("full_screen_shown_failed");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The screen is told before the log call, so logging never delays its reaction to the
        // dismissal.
        adLoader.onAdDismissed();
        log("dismiss_full_screen");
    }
}
