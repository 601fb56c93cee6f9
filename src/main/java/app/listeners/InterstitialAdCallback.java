/*
 * Reports an interstitial ad's full-screen lifecycle. Each callback stamps the one shared event
 * object with the current time and a status string, then logs it through Config.logAdActivity. On
 * dismissal it also clears the settings screen's ad reference and notifies the dismiss listener.
 * When the ad is shown, it also logs an interstitial impression event.
 */
package app.listeners;

import com.pelvatro.Settings;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import app.listeners.ads.AdDismissListener;
import app.listeners.utils.TimeUtils;

public class InterstitialAdCallback extends FullScreenContentCallback {
    public final AdDismissListener adController;
    public final AdActivity adEvent;
    public final Settings settings;

    public InterstitialAdCallback(Settings settings, AdDismissListener adController, AdActivity adEvent) {
        this.settings = settings;
        this.adController = adController;
        this.adEvent = adEvent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An interstitial ad object can be shown only once, so the reference is dropped, and a
        // later show needs a newly loaded ad.
        this.settings.interstitialAd = null;
        this.adController.onAdDismissed();
        this.adEvent.setTime(TimeUtils.getCurrentTime());
        this.adEvent.setAd_status("dismiss_full_screen");
        Config.logAdActivity(this.settings, this.adEvent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show leaves interstitialAd set and does not call the dismiss listener.
        this.adEvent.setTime(TimeUtils.getCurrentTime());
        this.adEvent.setAd_status("full_screen_shown_failed");
        Config.logAdActivity(this.settings, this.adEvent);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        this.adEvent.setTime(TimeUtils.getCurrentTime());
        this.adEvent.setAd_status("impression");
        Config.logAdActivity(this.settings, this.adEvent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Objects.requireNonNull(this.adController);
        MyApplication.logEvent(this.settings, "interstitial_impressions", "SettingsActivity");
        this.adEvent.setTime(TimeUtils.getCurrentTime());
        this.adEvent.setAd_status("full_screen_shown");
        Config.logAdActivity(this.settings, this.adEvent);
    }
}
