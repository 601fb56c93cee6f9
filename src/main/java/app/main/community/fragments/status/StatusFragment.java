/*
 * Shows a pull-to-refresh list of statuses that loads more as the user scrolls. onViewCreated
 * wires the refresh layout, adapter and scroll listener, then fetches the first page. loadPage
 * asks the API on an IO thread for the statuses after an offset and appends them on the main
 * thread. The loading flag is shared by the scroll listener and loadPage, and loaded clears it
 * whether the request succeeds or fails.
 */
package app.main.community.fragments.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;

import java.util.ArrayList;
import java.util.List;

import app.helpers.AppDataHelper;
import app.social.feed.StatusAdapter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The status tab: one StatusAdapter row per owner, paged by the number of owners shown, refreshed
 * by a pull. A row starts that owner's timeline.
 */
public class StatusFragment extends Fragment implements StatusAdapter.StatusCallback, SwipeRefreshLayout.OnRefreshListener {
    public StatusAdapter statusAdapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * The row to redraw when the status sheet closes, -1 for none.
     */
    public int lastChangedPosition = -1;
    /**
     * The row last tapped; StatusClickListener writes it before starting the timeline.
     */
    public int selectedPosition = -1;
    public boolean isRefreshing = false;
    /**
     * True from the moment a page is requested until its response or error arrives; the scroll
     * listener requests nothing while it is set.
     */
    public boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.social_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.pull_to_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.social_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        statusAdapter = new StatusAdapter(getActivity(), new ArrayList<>(), this);
        recyclerView.setAdapter(statusAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll when the last visible row is within two of the
                // end; with 20 rows, seeing index 18 requests the page at offset 20.
                if (!loading && dy > 0 && layoutManager.findLastVisibleItemPosition() >= statusAdapter.getItemCount() - 2) {
                    loadPage(statusAdapter.getItemCount());
                }
            }
        });
        loadPage(0);
    }

    public void loadPage(int offset) {
        loading = true;
        // Only the first page shows the refresh spinner; later pages load silently at the bottom.
        isRefreshing = offset == 0;
        refreshLayout.setRefreshing(isRefreshing);
        AppDataHelper.getApi(getContext()).getStatuses("status@getStatuses", offset)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponsePayload<List<StatusResponseData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponsePayload<List<StatusResponseData>> payload) {
                        // The reset comes first so an empty or unsuccessful payload still lets the
                        // scroll listener try again.
                        loaded();
                        if (payload.getStatus() && payload.getData() != null) {
                            int start = statusAdapter.statuses.size();
                            statusAdapter.statuses.addAll(payload.getData());
                            // Inserting at the old size animates only the new rows; an empty page
                            // inserts nothing, and a later scroll asks for the same offset again.
                            statusAdapter.notifyItemRangeInserted(start, payload.getData().size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loaded();
                    }
                });
    }

    /**
     * Common end of every request, success or error; it also hides the spinner that a first-page
     * load turned on.
     */
    public final void loaded() {
        loading = false;
        isRefreshing = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared before reloading so the first page is not appended after them.
        statusAdapter.clearStatuses();
        loadPage(0);
    }
}
