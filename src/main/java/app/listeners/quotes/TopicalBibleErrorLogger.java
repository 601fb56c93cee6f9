package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicalBibleActivity;

public final class TopicalBibleErrorLogger implements i.a.o.b {

    public static final TopicalBibleErrorLogger INSTANCE = new TopicalBibleErrorLogger();

    @Override
    public final void accept(Object o) {
        // The cast throws ClassCastException if anything other than a Throwable arrives.
        Throwable th = (Throwable) o;
        int defaultIndex = TopicalBibleActivity.defaultIndex;
    }
}
