// Stand-in for Google Mobile Ads' InterstitialAd: every load answers "no fill" to the load
// callback on the main thread, so no instance ever exists.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        // Any thread may call this here; Google Mobile Ads requires the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d(TAG, "No fill for interstitial " + adUnitId);
            loadCallback.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
