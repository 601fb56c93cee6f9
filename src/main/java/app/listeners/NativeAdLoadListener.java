package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stores a freshly loaded native ad on the reader that owns the sheet callback.
 */
public final class NativeAdLoadListener implements Config.OnNativeAdLoaded {
    public final BibleReader.SheetCallback sheetCallback;

    public NativeAdLoadListener(BibleReader.SheetCallback sheetCallback) {
        this.sheetCallback = sheetCallback;
    }

    @Override
    public final void onLoad(NativeAd ad) {
        sheetCallback.reader.nativeAd = ad;

    }
}
