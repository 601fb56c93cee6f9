package app.listeners;

import io.reactivex.functions.Consumer;

/**
 * Ignores errors from the search.
 */
public final class ErrorLogConsumer implements Consumer {

    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    /**
     * Search errors are dropped without logging or any message.
     */
    @Override
    public void accept(Object error) {
    }
}
