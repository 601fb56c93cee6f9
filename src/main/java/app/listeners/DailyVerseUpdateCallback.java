/*
 * Volley response handler for the daily verse setting request. It closes the loading dialog in
 * every case. Only when the server reports a true status does it save the switch and time choice
 * to shared preferences; otherwise it shows the server's message, or a generic error toast on a
 * network failure.
 */
package app.listeners;

import com.android.volley.VolleyError;
import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.Settings;

import org.json.JSONObject;

import app.helpers.AppDataHelper;
import app.listeners.dialogs.MessageDialog;
import app.listeners.utils.JsonResponseCallback;
import app.listeners.utils.PrefsManager;

/**
 * Stores the daily-verse choice once the server has taken it.
 */
public class DailyVerseUpdateCallback implements JsonResponseCallback {
    public final Settings settings;

    public DailyVerseUpdateCallback(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        settings.loadingDialog.dismiss();
        if (jsonObject.optBoolean("status")) {
            // Encodes the checked button as 1 for morning and 2 for evening; if neither is checked
            // the value is 3.
            int timezone = settings.dailyVerseMorningButton.isChecked() ? 1 : settings.dailyVerseEveningButton.isChecked() ? 2 : 3;
            // Both keys go in one edit, so they are stored together; apply writes them in the
            // background.
            PrefsManager.sharedPreferences.edit().putBoolean("daily_verse_notification_enabled", settings.dailyVersesSwitch.isChecked())
                    .putInt("daily_verse_notification_timezone", timezone).apply();
            MessageDialog.show(settings, settings.getSupportFragmentManager(), settings.resources.getString(R.string.settings_saved), 1);
        } else {
            MessageDialog.show(settings, settings.getSupportFragmentManager(), jsonObject.optString("msg"), 0);
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        settings.loadingDialog.dismiss();
        AppDataHelper.showToast(settings, settings.resources.getString(R.string.error_has_occured));
    }
}
