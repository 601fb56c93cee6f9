package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;

import io.reactivex.functions.Consumer;

public final class TopicLoadErrorLogger implements Consumer {

    public static final TopicLoadErrorLogger INSTANCE = new TopicLoadErrorLogger();

    @Override
    public final void accept(Object o) {
        // The cast throws ClassCastException if anything other than a Throwable arrives.
        Throwable th = (Throwable) o;
        int NO_REQUEST_CODE = TopicQuotationsActivity.NO_REQUEST_CODE;
    }
}
