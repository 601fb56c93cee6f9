/*
 * Action that does nothing, shared as one static instance where RxJava needs a completion
 * callback, as UpdateCheckCallback does.
 */
package app.listeners;

import io.reactivex.functions.Action;

public final class NoopTask implements Action {
    public static final NoopTask instance = new NoopTask();

    public NoopTask() {
        super();
    }

    @Override
    public final void run() {
        // Intentionally does nothing.
    }

}
