/*
 * Records the outcome of loading an interstitial ad for the note editor. Each result stamps the
 * shared AdActivity with the current time and a status of "failed" or "loaded", then logs it
 * through Config.
 */
package app.listeners;

import com.pelvatro.NoteEditor;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.listeners.ads.AdDismissListener;
import app.listeners.utils.TimeUtils;

/**
 * Ad load callback for interstitial ads shown in NoteEditor.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final NoteEditor editor;
    public final AdDismissListener adHelper;
    public final AdActivity adActivity;

    public InterstitialLoadCallback(NoteEditor editor, AdDismissListener adHelper, AdActivity adActivity) {
        this.editor = editor;
        this.adHelper = adHelper;
        this.adActivity = adActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        adActivity.setTime(TimeUtils.getCurrentTime());
        adActivity.setAd_status("failed");
        Config.logAdActivity(editor, adActivity);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // On success the ad is stored on the editor and given a full-screen callback that shares
        // the same helper and AdActivity, so later full-screen events work with that same record.
        editor.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(
                new AdFullScreenCallback(editor, adHelper, adActivity));
        adActivity.setTime(TimeUtils.getCurrentTime());
        adActivity.setAd_status("loaded");
        Config.logAdActivity(editor, adActivity);
    }
}
