/*
 * Opens the timeline for a tapped status row. It assumes the adapter's callback is the
 * StatusFragment that owns the list: it records the tapped position on the fragment, then asks the
 * fragment's activity, as a ChristianComMainActivity, to start the timeline with this status, its
 * position and the adapter's whole status list.
 */
package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import app.main.community.fragments.status.StatusFragment;
import app.helpers.AppDataHelper;

/**
 * Opens the timeline for one status at the list position captured when the listener was built.
 */
public final class StatusClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusResponseData status;
    public final int position;

    public StatusClickListener(StatusAdapter statusAdapter, StatusResponseData statusResponseData, int position) {
        this.adapter = statusAdapter;
        this.status = statusResponseData;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // This cast sits outside the try, so a callback that is not a StatusFragment throws instead
        // of showing the toast.
        StatusFragment host = (StatusFragment) adapter.callback;
        // These fields are set before starting the timeline, so they stay set even if
        // startTimeline fails.
        host.selectedPosition = position;
        // Only the flag is cleared; the refresh spinner is untouched, since the fragment's own
        // methods are what call setRefreshing.
        host.isRefreshing = false;
        try {
            ((ChristianComMainActivity) host.getActivity()).startTimeline(status, position, host.statusAdapter.statuses);
        } catch (Exception e) {
            // Any exception while starting the timeline, including a failed activity cast, ends in
            // a generic toast.
            AppDataHelper.showToast(host.getContext(), "Error");
        }
    }
}
