/*
 * A no-op RxJava Consumer shared through INSTANCE; any value it receives is dropped without
 * logging or rethrowing.
 */
package christian.community.callbacks;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer implements Consumer {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    @Override
    public  void accept(Object  throwable) {
        // do nothing
    }
}
