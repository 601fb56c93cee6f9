/*
 * Takes a finished deep search, stops the pull-to-refresh spinner, and binds the result list to
 * the adapter. It also puts the match count in the title and shows the empty view only when there
 * are no matches.
 */
package app.listeners;

import com.pelvatro.DeepSearchResults;
import com.pelvatro.dataModels.DeepSearch;
import com.felinkotek.superenglishspanishbible.R;

import io.reactivex.functions.Consumer;

/**
 * Handles successful search results and updates UI.
 */
public final class DeepSearchResultConsumer implements Consumer {

    public final DeepSearchResults results;

    public DeepSearchResultConsumer(DeepSearchResults results) {
        this.results = results;
    }

    @Override
    public void accept(Object data) {
        DeepSearchResults ctx = results;
        DeepSearch searchData = (DeepSearch) data;

        ctx.refreshLayout.setRefreshing(false);
        ctx.adapter.results = searchData.getDeepSearchModelList();
        ctx.adapter.notifyDataSetChanged();
        // The title is the search-result label, a colon and the count; for example, 12 matches
        // give "<label>: 12".
        ctx.setTitle(ctx.resources.getString(R.string.page_search_result) + ": " + searchData.getDeepSearchModelList().size());

        if (searchData.getDeepSearchModelList().size() > 0) {
            ctx.emptyView.setVisibility(android.view.View.GONE);
        } else {
            ctx.emptyView.setVisibility(android.view.View.VISIBLE);
        }

        // A failure in updateResultCount is only printed, so the list, title and empty view set
        // above stay as they are.
        try {
            ctx.updateResultCount(searchData.getDeepSearchModelList().size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
