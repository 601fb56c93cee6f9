package app.listeners.quotes;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;

import io.reactivex.functions.Action;

public final class TopicCompleteLogger implements Action {

    /**
     * Holds no state, so this single shared INSTANCE can be reused.
     */
    public static final TopicCompleteLogger INSTANCE = new TopicCompleteLogger();

    @Override
    public final void run() {
        int NO_REQUEST_CODE = TopicQuotationsActivity.NO_REQUEST_CODE;
    }
}
