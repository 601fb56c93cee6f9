package app.listeners.quotes;

import io.reactivex.functions.Action;

public final class TopicCompleteLogger implements Action {

    /**
     * Holds no state, so this single shared INSTANCE can be reused.
     */
    public static final TopicCompleteLogger INSTANCE = new TopicCompleteLogger();

    @Override
    public final void run() {
    }
}
