package app.listeners.quotes;

import io.reactivex.functions.Action;

public final class TopicalBibleAdNoopAction implements Action {

    /**
     * Holds no state, so this single shared INSTANCE can be reused.
     */
    public static final TopicalBibleAdNoopAction INSTANCE = new TopicalBibleAdNoopAction();

    @Override
    public final void run() {
    }
}
