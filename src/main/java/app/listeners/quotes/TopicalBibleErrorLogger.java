package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicalBibleActivity;

import io.reactivex.functions.Consumer;

public final class TopicalBibleErrorLogger implements Consumer {

    public static final TopicalBibleErrorLogger INSTANCE = new TopicalBibleErrorLogger();

    @Override
    public final void accept(Object o) {
        // The cast throws ClassCastException if anything other than a Throwable arrives.
        Throwable th = (Throwable) o;
        int defaultIndex = TopicalBibleActivity.defaultIndex;
    }
}
