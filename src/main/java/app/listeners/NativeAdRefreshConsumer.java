/*
 * Periodic tick handler for the reader's native ad. On every tick the loaded ad is destroyed, and
 * a new one is requested only while the reader is resumed. The tick value itself is not used.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.functions.Consumer;

public final class NativeAdRefreshConsumer
        implements Consumer<Long> {
    public final BibleReader reader;

    public NativeAdRefreshConsumer(BibleReader activity) {
        super();
        this.reader = activity;
    }

    @Override
    public final void accept(Long tick) {
        BibleReader activity = this.reader;
        NativeAd ad = activity.loadedNativeAd;
        if (ad != null) {
            ad.destroy();
        }

        if (activity.resumed) {
            Config.loadNativeAd(activity, activity.templateAd, BibleReader.isDarkMode(), activity, "BibleReaderActivity", true);
        }
    }
}
