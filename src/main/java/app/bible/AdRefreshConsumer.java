/*
 * Runs on each tick of an RxJava stream and reads and changes MainActivity's ad fields; the tick
 * value itself is never used.
 */
package app.bible;

import com.pelvatro.MainActivity;

import io.reactivex.functions.Consumer;

/**
 * On each refresh tick, replaces the home screen's native ad while the screen is in front.
 */
public final class AdRefreshConsumer implements Consumer<Long> {
    public final MainActivity activity;

    public AdRefreshConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Long tick) {
        // The old ad is destroyed on every tick, and a new one is requested only while isResumed
        // is true.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        if (activity.isResumed) {
            activity.loadAd(true);
        }
    }
}
