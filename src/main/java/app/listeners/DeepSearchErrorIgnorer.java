package app.listeners;

import io.reactivex.functions.Consumer;

/**
 * Ignores errors from the search.
 */
public final class DeepSearchErrorIgnorer implements Consumer {

    public static final DeepSearchErrorIgnorer INSTANCE = new DeepSearchErrorIgnorer();

    /**
     * Search errors are dropped without logging or any message.
     */
    @Override
    public void accept(Object error) {
    }
}
