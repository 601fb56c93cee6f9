/*
 * Tear-down action for a deep search: it disposes the stored search subscription first, then
 * releases the results screen's Bible database.
 */
package app.listeners;

import com.pelvatro.DeepSearchResults;
import io.reactivex.functions.Action;

public final class DeepSearchCleanupTask implements Action {

    public final DeepSearchResults results;

    public DeepSearchCleanupTask(DeepSearchResults activity) {
        this.results = activity;
    }

    @Override
    public final void run() {
        this.results.searchDisposable.dispose();

        this.results.bibleDatabase.release();
    }
}
