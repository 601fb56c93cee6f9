/*
 * Manages a media folder under the app's cache directory. init creates the folder, getCachedFile
 * finds a file by the last path segment of a URL, and refresh empties the folder once the caching
 * preference is off.
 */
package app.social.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.listeners.utils.PrefsManager;

/**
 * Local copies of community media, one file per media address, named after the address's last
 * path segment. Kept only while the user allows media caching ("allow_media_caching").
 */
public class MediaFileCache {

    public static File getDirectory(Context context) {
        return new File(context.getCacheDir(), "community_media");
    }

    public static void init(Context context) {
        // mkdirs returns false without error when the folder already exists, so init may be called
        // again.
        getDirectory(context).mkdirs();
    }

    /**
     * Deletes the cached files when the user no longer allows media caching.
     */
    public static void refresh(Context context) {
        if (PrefsManager.getInstance().getBoolean("allow_media_caching")) {
            return;
        }
        File[] files = getDirectory(context).listFiles();
        // listFiles gives null when the folder is missing or unreadable, for example before init
        // has run.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The cached copy of the media at url, or null when there is none.
     */
    public static File getCachedFile(Context context, String url) {
        if (url == null) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            return null;
        }
        // Two URLs ending in the same segment, such as a/x.jpg and b/x.jpg, map to the same file.
        File file = new File(getDirectory(context), name);
        return file.isFile() ? file : null;
    }
}
