package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicalBibleActivity;

public final class TopicalBibleRunLogger implements i.a.o.a {

    /**
     * Holds no state, so this single shared INSTANCE can be reused.
     */
    public static final TopicalBibleRunLogger INSTANCE = new TopicalBibleRunLogger();

    @Override
    public final void run() {
        int defaultIndex = TopicalBibleActivity.defaultIndex;
    }
}
