/*
 * Shows a searchable, pull-to-refresh list of topics fetched through a named remote API method,
 * plus a letter grid and a native ad with periodic refresh. loadTopics empties the adapter, shows
 * the spinner and subscribes the activity itself as the SingleObserver, so onSuccess or onError on
 * the main thread fill the list, toggle the empty message, build the letter grid once and log
 * search events. The ad path runs loadNativeAd, then onLoad sets adReady, then scheduleRefresh
 * starts a one-shot timer. The timer starts only while both resumed and adReady are true, and
 * onPause and onDestroy cancel it.
 */
package com.pelvatro.activities.topic_quotes;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.nativead.NativeAd;

import app.helpers.AppDataHelper;

import app.listeners.quotes.TopicalBibleAdRefreshConsumer;
import christian.community.callbacks.ErrorIgnoringConsumer;
import app.listeners.NoopTask;
import app.listeners.quotes.TopicalFilterClickListener;

import app.bible.ui.TopicAdapter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * onSubscribe discards the Disposable it receives, so topic requests are not held in disposables
 * and only the ad timer is cancelled on pause or destroy.
 */
public class TopicalBibleActivity extends BaseView implements SingleObserver,  Config.OnNativeAdLoaded, SwipeRefreshLayout.OnRefreshListener {

    public TopicAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Resources resources;
    public GridLayout alphabetGrid;
    /**
     * Starts true and is cleared in onPause and onDestroy; scheduleRefresh will not start a timer
     * while it is false.
     */
    public boolean resumed = true;
    /**
     * Holds the last query passed to loadTopics, which onSuccess reads later to decide whether to
     * log a search.
     */
    public String searchTerm = "";
    /**
     * Keeps the letter grid from being rebuilt on later responses, so it reflects the letters from
     * the first successful response of this activity instance.
     */
    public boolean alphabetLoaded = false;
    public TextView headerView, messageView;
    public NativeAd nativeAd;
    public boolean adReady = false;
    /**
     * Replaced with a new instance after each dispose, because a disposed CompositeDisposable
     * immediately disposes anything added to it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onRefresh() {
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        // An empty term also sets searchTerm to empty, so the following onSuccess skips search
        // logging.
        loadTopics("");
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topical_bible_layout);
        resources = getResources();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TopicAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        messageView = findViewById(R.id.msg);

        refreshLayout.setOnRefreshListener(this);
        // Must run after refreshLayout and messageView are assigned, since loadTopics and its
        // callbacks call setRefreshing and setVisibility on them.
        loadTopics("");
        // false marks the first load; the timer path passes its own value through the refresh
        // consumer.
        loadNativeAd(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.icon_search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.search);

        try {
            // Wrapped in try because a missing or differently typed action view throws here; the
            // stack trace is printed and the menu is still shown.
            SearchView searchView = (SearchView) menuItem.getActionView();
            searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Only a submitted query triggers a request; returning false keeps the
                    // SearchView's default submit handling.
                    loadTopics(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String text) {
                    // Typing alone never reloads the list.
                    return false;
                }
            });
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if(nativeAd != null)nativeAd.destroy();
        disposables.dispose();
        resumed = false;
        super.onDestroy();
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
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object o) {
        // Expects getData to be a List of adapter items and getAdditional_data to be a List of
        // letter strings; any other shape throws ClassCastException on the main thread.
        BaseResponsePayload payload = (BaseResponsePayload) o;
        refreshLayout.setRefreshing(false);
        adapter.items = (List) payload.getData();
        adapter.notifyDataSetChanged();
        // The message view appears only for an empty result; onError also shows it.
        messageView.setVisibility(((List) payload.getData()).size() == 0 ? View.VISIBLE : View.GONE);
        List<String> letters = (List<String>) payload.getAdditional_data();

        //load alphabet grid if not loaded
        if(!alphabetLoaded) {
            alphabetGrid = findViewById(R.id.alphabet);
            alphabetGrid.removeAllViews();

            // Each letter string becomes one clickable cell, and its click listener receives both
            // the letter and the cell view.
            for (String str : letters) {
                TextView textView = new TextView(this);

                // Weight 1 on both row and column specs spreads the cells evenly over the grid,
                // with 20×10 dp as the base cell size.
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f), GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f));
                layoutParams.height = MyApplication.dpToPx(10, this);
                layoutParams.width = MyApplication.dpToPx(20, this);

                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(resources.getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.alphabet_bg);
                textView.setText(String.valueOf(str).toUpperCase());
                textView.setClickable(true);
                textView.setFocusable(true);
                textView.setOnClickListener(new TopicalFilterClickListener(this, str, textView));

                applySelectableBackground(textView);
                alphabetGrid.addView(textView);
            }
            alphabetLoaded = true;
        }

        //log search events
        boolean success = ((List) payload.getData()).size() > 0;
        // Only trimmed terms longer than one character are logged; for example "a" is not logged,
        // but "ab" is.
        if(searchTerm.trim().length() > 1) {
            Bundle fbb = new Bundle();
            fbb.putBoolean("fb_success", success);
            fbb.putString("fb_mobile_search", "topical bible");
            fbb.putString("fb_content", searchTerm);
            fbb.putString("screen_name", "DeepSearchResult");

            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putBoolean("success", success);
            firebaseBundle.putString("item_name", "topical bible");
            firebaseBundle.putString("search_term", searchTerm);
            firebaseBundle.putString("screen_name", "DeepSearchResult");

            // The same event name goes to both services, with key names matching each service's
            // conventions.
            MyApplication.logFacebookEvent(this, "topical_bible", fbb);
            MyApplication.logFirebaseEvent(this, "topical_bible", firebaseBundle);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The list stays empty here because loadTopics cleared it before the request.
        refreshLayout.setRefreshing(false);
        messageView.setVisibility(View.VISIBLE);
    }

    public final void loadTopics(String name) {
        this.searchTerm = name;
        refreshLayout.setRefreshing(true);

        // Null-checked because the method is public and could run before onCreate creates the
        // adapter.
        if(adapter != null) {
            adapter.items = new ArrayList<>();
            adapter.notifyDataSetChanged();
        }

        // The remote method is named by string with the query as its argument; work runs on the io
        // scheduler and results are delivered on the main thread.
        AppDataHelper.getApi(this)
                .callMethod("topicalbible@getSampleTopics", name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void onPause() {
        resumed = false;
        // Cancels a pending ad refresh; with resumed false, an ad arriving while paused does not
        // restart the timer.
        disposables.dispose();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Restarts the timer only if an ad has already loaded.
        scheduleRefresh();
    }

    public final void loadNativeAd(boolean isRefresh) {
        Config.loadNativeAd(this, findViewById(R.id.ad), false, this, "TopicalBibleActivity", isRefresh);
    }

    // runs a 70 second timer only while the screen is visible and an ad is loaded
    public final void scheduleRefresh() {
        // Disposing first ensures at most one timer is pending; on the early return, disposables
        // stays disposed until a later call replaces it.
        disposables.dispose();
        if(!resumed || !adReady)return;
        disposables = new CompositeDisposable();
        // Fires once after Config.AD_REFRESH_TIME milliseconds; TopicalBibleAdRefreshConsumer
        // handles the tick and errors are swallowed.
        Disposable disposable = Observable.timer(Config.AD_REFRESH_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopicalBibleAdRefreshConsumer(this), ErrorIgnoringConsumer.INSTANCE, NoopTask.instance);
        disposables.add(disposable);
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        // Stored even when null, so onDestroy only destroys the most recently delivered ad.
        this.nativeAd = nativeAd;
        if(nativeAd != null) {
            adReady= true;
            scheduleRefresh();
        }else {
            adReady = false;
        }
    }

    public final void applySelectableBackground(TextView view) {
        try {
            TypedValue typedValue = new TypedValue();
            // Passing true resolves references, so typedValue.resourceId points at a drawable
            // usable with setBackgroundResource; a failure is printed and leaves the earlier
            // background.
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            view.setBackgroundResource(typedValue.resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
