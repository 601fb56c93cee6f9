/*
 * Dialog button handler for a language change. It saves the code, applies it, and restarts the app
 * at the home screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.MainActivity;
import com.pelvatro.Settings;
import com.pelvatro.dataModels.Config;

/**
 * Stores the chosen app language, applies it and starts the app again from the home screen.
 */
public final class LanguageConfirmListener implements DialogInterface.OnClickListener {
    public final Settings settings;
    public final String languageCode;

    public LanguageConfirmListener(Settings settings, String languageCode) {
        this.settings = settings;
        this.languageCode = languageCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        settings.settingsStore.putString("language_settings", languageCode);
        Config.setLanguageForApp(settings);
        // NEW_TASK with CLEAR_TASK drops every existing activity, so none stays in the old
        // language; finish then closes settings.
        settings.startActivity(new Intent(settings, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        settings.finish();
    }
}
