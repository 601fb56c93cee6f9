package app.listeners.quotes;

import io.reactivex.functions.Action;

public final class TopicalBibleRunLogger implements Action {

    /**
     * Holds no state, so this single shared INSTANCE can be reused.
     */
    public static final TopicalBibleRunLogger INSTANCE = new TopicalBibleRunLogger();

    @Override
    public final void run() {
    }
}
