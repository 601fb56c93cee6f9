/*
 * Timer consumer for the notification details screen. Each tick destroys the current native ad
 * and, when ads are enabled, loads a new one into the same container using the screen's dark
 * template setting.
 */
package app.listeners;

import com.pelvatro.NotificationDetailsActivity;
import com.pelvatro.dataModels.Config;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.functions.Consumer;

/**
 * On each tick, replaces the native ad on the notification details screen.
 */
public final class NotificationAdRefreshConsumer implements Consumer {
    public final NotificationDetailsActivity activity;

    public NotificationAdRefreshConsumer(NotificationDetailsActivity notificationDetailsActivity) {
        this.activity = notificationDetailsActivity;
    }

    @Override
    public final void accept(Object tick) {
        // The tick value is not used; each tick only triggers one refresh.
        NotificationDetailsActivity notificationDetailsActivity = this.activity;
        NativeAd nativeAd = notificationDetailsActivity.nativeAd;
        // The old ad is destroyed even when ads are off, which leaves no ad loaded. A new one
        // loads only while adEnabled is set.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (notificationDetailsActivity.adEnabled) {
            Config.loadNativeAd(notificationDetailsActivity, notificationDetailsActivity.adContainer, notificationDetailsActivity.darkTemplate, notificationDetailsActivity, "NotificationDetailsActivity", true);
        }
    }
}
