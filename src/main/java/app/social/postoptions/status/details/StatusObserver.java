/*
 * Observes the view model's status list and pushes each new value into the screen's adapter,
 * stopping the refresh spinner whatever arrived.
 */
package app.social.postoptions.status.details;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pelvatro.christian_community.fragments.status.statusdetails.StatusDetailsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import java.util.List;

/**
 * Shows the loaded statuses, ends the refresh, and shows the "no status" text when there are none.
 */
public class StatusObserver implements Observer<List<StatusItem>> {
    public final StatusDetailsActivity activity;

    public StatusObserver(StatusDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<StatusItem> statuses) {
        // The adapter keeps this very list reference, null included. It is redrawn in full because
        // no diff is computed.
        activity.adapter.statusItems = statuses;
        activity.adapter.notifyDataSetChanged();
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.noStatusText.setVisibility(statuses == null || statuses.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
