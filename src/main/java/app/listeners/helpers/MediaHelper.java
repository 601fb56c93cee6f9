/*
 * Keeps one process-wide handle on the folder "media" inside the app's private files folder. The
 * constructor only names that folder and init creates it, so init has to run before anything is
 * written there.
 */
package app.listeners.helpers;

import android.content.Context;

import java.io.File;

/**
 * The working folder of the media post screen, where edited copies of the picked media go.
 */
public class MediaHelper {
    private static MediaHelper instance;
    private final File directory;

    /**
     * The application context is used so that the long-lived singleton holds no activity.
     */
    private MediaHelper(Context context) {
        directory = new File(context.getApplicationContext().getFilesDir(), "media");
    }

    /**
     * Synchronized so that two threads cannot both build the instance; the context of any later
     * call is ignored.
     */
    public static synchronized MediaHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MediaHelper(context);
        }
        return instance;
    }

    /**
     * Makes the working folder when it is missing.
     */
    public void init() {
        // The result of mkdirs is not checked; it is false both when the folder already exists and
        // when it cannot be made.
        directory.mkdirs();
    }

    public String getDirectoryPath() {
        return directory.getAbsolutePath();
    }
}
