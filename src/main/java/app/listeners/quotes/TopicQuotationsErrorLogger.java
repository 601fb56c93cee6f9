/*
 * Shared error consumer for the quotation stream; it casts the value to Throwable and only prints
 * its stack trace.
 */
package app.listeners.quotes;

import io.reactivex.functions.Consumer;

public final class TopicQuotationsErrorLogger implements Consumer {

    public static final TopicQuotationsErrorLogger INSTANCE = new TopicQuotationsErrorLogger();

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        th.printStackTrace();
    }
}
