/*
 * A lazily made singleton that wraps one SharedPreferences. The handle sits in a public static
 * field, so every instance and any outside reader share it. Typed getters return a fixed default
 * for an absent key, and putters write with apply, which updates memory at once and saves to disk
 * in the background. The user and the quiz winner are kept as Gson JSON strings and decoded on
 * each read.
 */
package app.listeners.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvatro.api.MyApplication;
import com.pelvatro.core.models.User;
import com.pelvatro.quiz.models.QuizWinner;

/**
 * The app's settings: one SharedPreferences file, opened through the app-wide context that
 * MyApplication keeps. AudioPermissionStore reads the same file.
 */
public class PrefsManager {
    public static final String PREFS_NAME = "app_settings";
    // The registered user, stored as JSON
    public static final String USER_KEY = "current_user";

    /**
     * Replaced by refresh and read by every method; MyApplication's context must be available
     * before the first getInstance.
     */
    public static SharedPreferences sharedPreferences;
    private static PrefsManager instance;

    private PrefsManager() {
        refresh();
    }

    /**
     * Always makes a new instance and reopens the file; getInstance calls it only when no instance
     * exists yet.
     */
    public static void init() {
        instance = new PrefsManager();
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * Opens the preferences file again.
     */
    public void refresh() {
        // Android hands back the same object for a given name within a process, so this mainly
        // renews the reference.
        sharedPreferences = MyApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply is asynchronous, but the in-memory map is updated first, so a read right after
        // sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The registered user, or null before registration.
     */
    public User getUser() {
        // Decoded afresh on each call, so changes to the returned User are not saved until putUser
        // is called.
        return new Gson().fromJson(getString(USER_KEY), User.class);
    }

    public void putUser(User user) {
        // Overwrites the whole stored user; Gson writes a null user as the JSON text null.
        putString(USER_KEY, new Gson().toJson(user));
    }

    /**
     * The registered user's uid, or null before registration.
     */
    public String getUserId() {
        User user = getUser();
        return user != null ? user.getUid() : null;
    }

    /**
     * The monthly quiz winner stored by the update check, or null when none is set.
     */
    public QuizWinner getWinner() {
        // Decoded the same way as getUser, from a key that this class only reads.
        return new Gson().fromJson(getString("quiz_winner_key"), QuizWinner.class);
    }

    /**
     * Quiz sounds are on until the user turns them off.
     */
    public boolean isQuizSoundEnabled() {
        // Reads the file directly with default true, because getBoolean would default to false.
        return sharedPreferences.getBoolean("quiz_sound_enabled", true);
    }
}
