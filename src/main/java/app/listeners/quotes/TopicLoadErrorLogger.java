package app.listeners.quotes;

import io.reactivex.functions.Consumer;

public final class TopicLoadErrorLogger implements Consumer {

    public static final TopicLoadErrorLogger INSTANCE = new TopicLoadErrorLogger();

    @Override
    public final void accept(Object o) {
    }
}
