package app.social.feed;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import app.main.community.fragments.status.StatusFragment;
import app.helpers.AppDataHelper;

/**
 * Opens the timeline for one status at the list position captured when the listener was built.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final StatusAdapter host;
    public final StatusResponseData status;
    public final int position;

    public RetryClickListener(StatusAdapter statusAdapter, StatusResponseData statusResponseData, int i) {
        this.host = statusAdapter;
        this.status = statusResponseData;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        StatusAdapter statusAdapter = this.host;
        StatusResponseData statusResponseData = this.status;
        int i = this.position;
        // This cast sits outside the try, so a callback that is not a StatusFragment throws instead
        // of showing the toast.
        StatusFragment host = (StatusFragment) statusAdapter.callback;
        // These fields are set before starting the timeline, so they stay set even if
        // startTimeline fails.
        host.selectedPosition = i;
        host.isRefreshing = false;
        try {
            ((ChristianComMainActivity) host.getActivity()).startTimeline(statusResponseData, i, host.statusAdapter.statuses);
        } catch (Exception e) {
            // Any exception while starting the timeline, including a failed activity cast, ends in
            // a generic toast.
            AppDataHelper.showToast(host.getContext(), "Error");
        }
    }
}
