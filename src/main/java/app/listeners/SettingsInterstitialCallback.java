/*
 * Load callback for the settings screen's interstitial. A loaded ad is kept on the activity with a
 * full-screen callback that shares the dismiss helper and the log record.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelvatro.Settings;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;

import app.listeners.ads.AdDismissListener;
import app.listeners.utils.TimeUtils;

/**
 * Keeps the loaded interstitial on Settings, shown when the user leaves the screen.
 */
public class SettingsInterstitialCallback extends InterstitialAdLoadCallback {
    public final Settings settings;
    public final AdDismissListener adHelper;
    public final AdActivity adEvent;

    public SettingsInterstitialCallback(Settings settings, AdDismissListener adHelper, AdActivity adEvent) {
        this.settings = settings;
        this.adHelper = adHelper;
        this.adEvent = adEvent;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // The same record object is used for both outcomes, so its time and status are overwritten
        // before each log.
        adEvent.setTime(TimeUtils.getCurrentTime());
        adEvent.setAd_status("failed");
        Config.logAdActivity(settings, adEvent);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        settings.interstitialAd = interstitialAd;
        // Attached as soon as the ad arrives, before it can be shown.
        interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(settings, adHelper, adEvent));
        adEvent.setTime(TimeUtils.getCurrentTime());
        adEvent.setAd_status("loaded");
        Config.logAdActivity(settings, adEvent);
    }
}
