// Stand-in for Google Mobile Ads' NativeAd: the assets of a native ad (none is ever loaded here).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract String getCallToAction();

    public abstract MediaContent getMediaContent();

    public abstract Double getStarRating();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
