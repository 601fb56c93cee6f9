/*
 * A no-op RxJava Action, shared through the single INSTANCE rather than allocated per use.
 */
package christian.community.callbacks;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public  void run() {
        // do nothing
    }
}
