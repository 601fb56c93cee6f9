package app.listeners.quotes;

import io.reactivex.functions.Consumer;

public final class TopicalBibleErrorLogger implements Consumer {

    public static final TopicalBibleErrorLogger INSTANCE = new TopicalBibleErrorLogger();

    @Override
    public final void accept(Object o) {
    }
}
