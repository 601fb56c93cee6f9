/*
 * Decides from AudioPermissionStore's stored user whether the user's own screens may open, telling
 * a user without one to register.
 */
package app.main.community.helpers;

import android.app.Activity;

import app.core.listeners.AudioPermissionStore;
import app.helpers.AppDataHelper;

/**
 * The check in front of the user's own screens.
 */
public class LoginHelper {

    /**
     * True when a user is registered; otherwise asks the user to register first.
     */
    public static boolean ensureLoggedIn(Activity activity) {
        if (AudioPermissionStore.getInstance(activity).getUser() != null) {
            return true;
        }
        // The message is the localized string with key register_first; nothing is opened here, so
        // the caller must act on the false result.
        AppDataHelper.showToast(activity, AppDataHelper.getLocalizedString(activity, "register_first"));
        return false;
    }
}
