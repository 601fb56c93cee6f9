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
    public final AdActivity activity;

    public ReaderInterstitialLoadCallback(BibleReader reader, AdDismissListener adHelper, AdActivity activity) {
        this.reader = reader;
        this.adHelper = adHelper;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.setTime(TimeUtils.getCurrentTime());
        activity.setAd_status("failed");
        Config.logAdActivity(reader, activity);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        reader.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(reader, adHelper, activity));
        activity.setTime(TimeUtils.getCurrentTime());
        activity.setAd_status("loaded");
        Config.logAdActivity(reader, activity);
    }
}
