/*
 * Stateless shared RxJava consumer that drops any error passed to it.
 */
package app.listeners;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Object throwable) {
    }
}
