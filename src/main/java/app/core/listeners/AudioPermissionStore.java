/*
 * Gives a single access point to session data. Booleans are stored in PrefsManager's preferences
 * file. The user comes from PrefsManager itself. The ad settings are stored as JSON and parsed
 * with Gson. The instance is created lazily and can be rebuilt through load.
 */
package app.core.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;

import app.listeners.utils.PrefsManager;

/**
 * The session store: the registered user, the remote ad settings and the flags of the session
 * screens, kept in PrefsManager's preferences file.
 */
public class AudioPermissionStore {
    /**
     * Shared by every caller; load replaces it, and getInstance creates it on first use.
     */
    private static AudioPermissionStore instance;
    private final SharedPreferences preferences;

    private AudioPermissionStore(Context context) {
        // The application context is used so the long-lived instance never holds on to a screen.
        preferences = context.getApplicationContext().getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void load(Context context) {
        // Always builds a fresh instance, so calling it again replaces the old one.
        instance = new AudioPermissionStore(context);
    }

    public static AudioPermissionStore getInstance(Context context) {
        if (instance == null) {
            load(context);
        }
        return instance;
    }

    /**
     * The ad settings the update check stored under "admanager", or null before the first check.
     */
    public static AdController getAdController(Context context) {
        // Parsed anew from the stored JSON on every call, so each caller gets its own copy.
        return new Gson().fromJson(getInstance(context).preferences.getString("admanager", ""), AdController.class);
    }

    /**
     * The registered user, or null before registration.
     */
    public User getUser() {
        return PrefsManager.getInstance().getUser();
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes in the background, so the value is visible to reads at once but may not
        // be on disk yet.
        preferences.edit().putBoolean(key, value).apply();
    }
}
