package app.listeners.quotes;

import io.reactivex.functions.Action;

public final class QuotationAdNoopAction implements Action {

    /**
     * Holds no state, so this single shared INSTANCE can be reused.
     */
    public static final QuotationAdNoopAction INSTANCE = new QuotationAdNoopAction();

    @Override
    public final void run() {
    }
}
