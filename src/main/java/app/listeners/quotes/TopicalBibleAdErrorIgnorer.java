package app.listeners.quotes;

import io.reactivex.functions.Consumer;

public final class TopicalBibleAdErrorIgnorer implements Consumer {

    public static final TopicalBibleAdErrorIgnorer INSTANCE = new TopicalBibleAdErrorIgnorer();

    @Override
    public final void accept(Object o) {
    }
}
