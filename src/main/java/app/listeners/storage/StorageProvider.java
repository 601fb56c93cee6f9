/*
 * A process-wide singleton that roots one Directories object at the app's private files folder.
 * Callers take the shared Directories and ask it for a folder path, which creates the folder as a
 * side effect; building the singleton itself creates nothing.
 */
package app.listeners.storage;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders for media it writes, under its private files folder.
 */
public class StorageProvider {
    private static StorageProvider instance;
    private final Directories directories;

    private StorageProvider(Context context) {
        directories = new Directories(context.getApplicationContext().getFilesDir());
    }

    /**
     * Synchronized so that only one instance is built; the context of any later call is ignored.
     */
    public static synchronized StorageProvider getInstance(Context context) {
        if (instance == null) {
            instance = new StorageProvider(context);
        }
        return instance;
    }

    public Directories getDirectories() {
        return directories;
    }

    public static class Directories {
        private final File root;

        Directories(File root) {
            this.root = root;
        }

        /**
         * The images folder, made when missing.
         */
        public String getImagesPath() {
            // Runs on every call. mkdirs leaves an existing folder alone, so repeated calls return
            // the same path.
            File images = new File(root, "images");
            images.mkdirs();
            return images.getAbsolutePath();
        }
    }
}
