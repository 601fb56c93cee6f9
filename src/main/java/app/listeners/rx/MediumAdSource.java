/*
 * Bridges a Google Mobile Ads AdLoader into an RxJava emitter. subscribe posts the loader's setup
 * to the activity's UI thread and returns at once; the emitter is then fed from the loader's
 * callbacks. A loaded ad is emitted and the stream completes, while a failure completes it with no
 * item, so a consumer such as MediumAdInsertHandler is not called.
 */
package app.listeners.rx;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pelvatro.api.MyApplication;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads one medium native ad and emits it; a failed load completes with nothing, leaving the
 * holder as it was.
 */
public class MediumAdSource implements ObservableOnSubscribe<NativeAd> {
    private final Activity activity;
    private final String adId;

    public MediumAdSource(Activity activity, String adId, FrameLayout adHolder) {
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void subscribe(ObservableEmitter<NativeAd> emitter) {
        // The AdLoader is built and started on the main thread through runOnUiThread, whatever
        // thread subscribe runs on.
        activity.runOnUiThread(() -> new AdLoader.Builder(activity, adId).forNativeAd(nativeAd -> {
            emitter.onNext(nativeAd);
            emitter.onComplete();
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Completing instead of calling onError keeps a failed load out of the
                // subscriber's error path.
                emitter.onComplete();
            }
        }).build().loadAd(MyApplication.getAdRequest()));
    }
}
