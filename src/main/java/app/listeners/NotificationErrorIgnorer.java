/*
 * Stateless shared consumer, used as an RxJava error callback, that discards any throwable.
 */
package app.listeners;

import io.reactivex.functions.Consumer;

public final class NotificationErrorIgnorer implements Consumer {
    public static final NotificationErrorIgnorer INSTANCE = new NotificationErrorIgnorer();

    @Override
    public final void accept(Object throwable) {
    }
}
