package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stores a freshly loaded native ad on the reader that owns the holder.
 */
public final class NativeAdLoadListener implements Config.OnNativeAdLoaded {
    public final BibleReader.AdLoadTask readerAdHolder;

    public NativeAdLoadListener(BibleReader.AdLoadTask holder) {
        super();
        this.readerAdHolder = holder;
    }

    @Override
    public final void onLoad(NativeAd ad) {
        readerAdHolder.reader.nativeAd = ad;

    }
}
