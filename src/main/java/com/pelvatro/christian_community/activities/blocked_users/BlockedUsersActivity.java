/*
 * Lists blocked users fetched from the API in a pull-to-refresh list and loads a native ad into
 * the ad frame. onCreate wires the views and starts the first load, and onRefresh reloads on pull.
 * The activity itself is the RxJava observer. onSuccess fills or refreshes the single adapter,
 * while onError stops the spinner and shows a toast. The subscription handle from onSubscribe and
 * the loaded native ad are both released in onDestroy.
 */
package com.pelvatro.christian_community.activities.blocked_users;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.nativead.NativeAd;

import app.helpers.AppDataHelper;

import app.social.feed.BlockedUsersAdapter;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersActivity extends BaseView implements SwipeRefreshLayout.OnRefreshListener, SingleObserver,
        Config.OnNativeAdLoaded {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BlockedUsersAdapter adapter;
    /**
     * Set by the ad loader's onLoad callback and destroyed with the activity.
     */
    public NativeAd nativeAd;
    /**
     * Handle of the latest request, set in onSubscribe; each new load replaces it and onDestroy
     * disposes whichever one is current.
     */
    public Disposable disposable;

    @Override
    public void onRefresh() {
        // Empties the rows first so the old list is not shown while the reload runs; with no
        // adapter yet there is nothing to clear.
        if (adapter != null) {
            adapter.users = new ArrayList<>();
            adapter.notifyDataSetChanged();
        }
        loadBlockedUsers();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blocked_users_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        refreshLayout = findViewById(R.id.pull_to_refresh);
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(this);

        // Needs refreshLayout assigned above, since loadBlockedUsers turns its spinner on.
        loadBlockedUsers();

        FrameLayout adView = findViewById(R.id.ad);
        Config.loadNativeAd(this, adView, false, this, BlockedUsersActivity.class.getSimpleName(), false);

    }

    @Override
    public void onDestroy() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Disposing drops the pending reply, so onSuccess or onError cannot reach views of a
        // destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onError(Throwable e) {

        // Only the spinner and a toast; the rows stay as they were, which is already empty when
        // the load came from onRefresh.
        refreshLayout.setRefreshing(false);
        AppDataHelper.showToast(this, getResources().getString(R.string.error_has_occured));
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(Object response) {

        BaseResponsePayload payload = (BaseResponsePayload) response;
        // A reply without data (a false status) counts as no blocked users.
        List users = payload.getData() != null ? (List) payload.getData() : new ArrayList();
        // The first reply creates the adapter; later replies, such as after a pull-to-refresh,
        // swap its list in place.
        if (adapter == null) {
            adapter = new BlockedUsersAdapter(this, users);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.users = users;
            adapter.notifyDataSetChanged();
        }

        // An empty list still replaces the rows, and the toast is added on top.
        if (users.size() == 0) {
            AppDataHelper.showToast(this, getResources().getString(R.string.no_user_blocked));
        }

        refreshLayout.setRefreshing(false);
    }

    public final void loadBlockedUsers() {

        // The spinner stays on from here until onSuccess or onError turns it off.
        refreshLayout.setRefreshing(true);

        // Requests on the IO scheduler and delivers on the main thread, because onSuccess and
        // onError update views.
        AppDataHelper.getApi(this).getBlockedUsers("christiancommunity@getBlockedUsers")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BlockedUsersActivity.this);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }
}
