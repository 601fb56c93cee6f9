/*
 * The success half of the medium-ad pipeline. It receives the NativeAd that MediumAdSource emits,
 * binds it to the TemplateView, makes that view the holder's only child, calls the optional
 * OnNativeAdLoaded listener, and records the load through the AdActivity and Config.logAdActivity.
 * It touches views, so the Observable must deliver on the main thread.
 */
package app.listeners.rx;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.pelvatro.adviews.native_ad_template.TemplateView;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;

import io.reactivex.functions.Consumer;

/**
 * Shows a loaded medium native ad in its holder, tells the screen, and logs the load.
 */
public class MediumAdInsertHandler implements Consumer<NativeAd> {
    private final Activity activity;
    private final TemplateView templateView;
    private final FrameLayout adHolder;
    private final Config.OnNativeAdLoaded adLoaded;
    private final AdActivity adActivity;

    public MediumAdInsertHandler(Activity activity, TemplateView templateView, FrameLayout adHolder,
                                 Config.OnNativeAdLoaded adLoaded, AdActivity adActivity) {
        this.activity = activity;
        this.templateView = templateView;
        this.adHolder = adHolder;
        this.adLoaded = adLoaded;
        this.adActivity = adActivity;
    }

    @Override
    public void accept(NativeAd nativeAd) {
        templateView.setNativeAd(nativeAd);
        // Clearing first leaves the holder with a single ad view even if it already held one.
        adHolder.removeAllViews();
        adHolder.addView(templateView);
        // The listener is optional; when it is null that step is skipped.
        if (adLoaded != null) {
            adLoaded.onLoad(nativeAd);
        }
        // The status is set before logging so that the record passed to logAdActivity reads
        // LOADED.
        adActivity.setAd_status(Config.AdStatuses.LOADED);
        Config.logAdActivity(activity, adActivity);
    }
}
