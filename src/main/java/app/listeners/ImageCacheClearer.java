/*
 * RxJava source that clears Glide's disk cache, then completes without emitting any items.
 */
package app.listeners;

import com.bumptech.glide.Glide;
import com.pelvatro.MainActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Clears Glide's disk cache; runs on a background thread.
 */
public final class ImageCacheClearer implements ObservableOnSubscribe<Object> {
    public final MainActivity activity;

    public ImageCacheClearer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        // Glide allows this only off the main thread, so the subscription has to run on a
        // background scheduler.
        Glide.get(activity).clearDiskCache();
        emitter.onComplete();
    }
}
