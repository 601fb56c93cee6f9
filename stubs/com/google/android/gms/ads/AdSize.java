// Stand-in for Google Mobile Ads' AdSize: the width and height (dp) of a banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked: 90 dp high on tablet widths, else 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Only the width decides here; Google Mobile Ads also weighs the screen height.
        return new AdSize(width, width >= 728 ? 90 : 50);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
