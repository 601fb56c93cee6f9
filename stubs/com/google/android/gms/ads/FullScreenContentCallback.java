// Stand-in for Google Mobile Ads' FullScreenContentCallback: the interstitial show events, all
// no-ops unless overridden (never fired, since no interstitial ever loads).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
