/*
 * Emits a single true and completes once both caches are wiped; a file that fails to delete is
 * skipped silently.
 */
package app.main.community.helpers;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

import app.social.util.MediaFileCache;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Deletes the community's cached media: the local copies and the image loader's disk cache. Runs
 * on a background thread.
 */
public class MediaCacheCleaner implements ObservableOnSubscribe<Boolean> {
    public final Context context;

    public MediaCacheCleaner(Context context) {
        // The application context is kept so the long-running clean-up does not hold on to the
        // screen that started it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        File[] files = MediaFileCache.getDirectory(context).listFiles();
        // listFiles returns null when the directory is missing or unreadable, and then only the
        // image loader's cache is cleared.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // Glide requires clearDiskCache to run off the main thread, which is why this must be
        // subscribed on a background scheduler.
        Glide.get(context).clearDiskCache();
        emitter.onNext(true);
        emitter.onComplete();
    }
}
