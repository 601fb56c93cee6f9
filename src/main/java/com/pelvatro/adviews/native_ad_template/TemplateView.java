/*
 * Binds a native ad to a layout that already holds a NativeAdView and three text views, copying
 * the ad's headline, body and call to action into them.
 */
package com.pelvatro.adviews.native_ad_template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The medium native ad template: a NativeAdView with a headline, body and call to action, filled
 * from the ad it is given.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // The views are looked up on each call, so the layout must already be inflated into this
        // view before an ad is set.
        NativeAdView adView = findViewById(R.id.native_ad_view);
        TextView headline = findViewById(R.id.primary);
        TextView body = findViewById(R.id.tertiary);
        TextView callToAction = findViewById(R.id.cta);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        // The ad is attached last, after its headline, body and call-to-action views are
        // registered with the ad view.
        adView.setNativeAd(nativeAd);
    }
}
