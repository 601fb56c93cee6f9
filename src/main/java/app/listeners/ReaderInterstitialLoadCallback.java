/*
 * Load callback for the reader's interstitial ad. On success it stores the ad on the reader and
 * attaches full-screen handling that uses the same dismiss helper and log record. Both outcomes
 * stamp the time and status onto that record and send it.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.listeners.ads.AdDismissListener;
import app.listeners.utils.TimeUtils;

/**
 * Ad load callback for the interstitial shown when leaving BibleReader.
 */
public class ReaderInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final BibleReader reader;
    public final AdDismissListener adHelper;
    public final AdActivity adLog;

    public ReaderInterstitialLoadCallback(BibleReader reader, AdDismissListener adHelper, AdActivity adLog) {
        this.reader = reader;
        this.adHelper = adHelper;
        this.adLog = adLog;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        adLog.setTime(TimeUtils.getCurrentTime());
        // The same record object is reused, so each outcome overwrites the time and status before
        // logging.
        adLog.setAd_status("failed");
        Config.logAdActivity(reader, adLog);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Kept on the reader so it can be shown later; a failed load leaves this field unchanged.
        reader.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(reader, adHelper, adLog));
        adLog.setTime(TimeUtils.getCurrentTime());
        adLog.setAd_status("loaded");
        Config.logAdActivity(reader, adLog);
    }
}
