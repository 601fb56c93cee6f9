/*
 * A single shared Rx consumer that drops whatever value it receives and takes no action.
 */
package app.listeners;

import io.reactivex.functions.Consumer;

/**
 * Ignores errors.
 */
public final class ErrorIgnoreConsumer implements Consumer {

    public static final ErrorIgnoreConsumer INSTANCE = new ErrorIgnoreConsumer();

    @Override
    public void accept(Object error) {
    }
}
