// Stand-in for Google Mobile Ads' AdView: a banner view that stays empty; every load answers
// "no fill" to its AdListener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String TAG = "AdView";

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The failure is posted, so a listener set right after this call still gets it. */
    public void loadAd(AdRequest adRequest) {
        // Nothing checks that the size and unit ID are set; Google Mobile Ads throws
        // IllegalStateException then.
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d(TAG, "No fill for banner " + adUnitId + " (" + adSize + ")");
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
