/*
 * Runs on each tick of a refresh stream. It drops the settings screen's current native ad and
 * loads a new one only while the screen is visible.
 */
package app.listeners;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.Constants;

import app.listeners.utils.PrefsManager;
import io.reactivex.functions.Consumer;

/**
 * On each refresh tick, replaces the settings screen's native ad while the screen is in front.
 */
public final class AdRefreshTask implements Consumer<Long> {
    public final Settings settings;

    public AdRefreshTask(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void accept(Long tick) {
        if (settings.nativeAd != null) {
            // The old ad is destroyed on every tick, even when the screen is hidden and no new ad
            // follows.
            settings.nativeAd.destroy();
        }
        if (settings.visible) {
            // Dark styling is used when the stored "darkModeKey" string is "true" or
            // Constants.isDarkModeEnabled is set.
            settings.loadTemplateAd(PrefsManager.getInstance().getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled);
        }
    }
}
