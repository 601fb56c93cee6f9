package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.DeepSearchResults;

/**
 * Clears previous results and reloads search data when the list is pulled down.
 */
public final class DeepSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DeepSearchResults results;

    public DeepSearchRefreshListener(DeepSearchResults results) {
        this.results = results;
    }

    @Override
    public void onRefresh() {
        DeepSearchResults ctx = results;

        // Clearing and redrawing first removes stale results from the screen while the new search
        // runs.
        ctx.resultList.clear();
        ctx.adapter.results = ctx.resultList;
        ctx.adapter.notifyDataSetChanged();
        ctx.reloadResults();
    }
}
