// Stand-in for Google Mobile Ads' AdListener: the banner and native-ad event callbacks, all no-ops
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
