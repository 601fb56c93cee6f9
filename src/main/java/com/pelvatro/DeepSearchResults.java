/*
 * Runs the deep search off the main thread and lists its hits. reloadResults builds an Observable
 * from DeepSearchSubscriber on the io scheduler. It delivers to DeepSearchResultConsumer on the
 * main thread, runs DeepSearchCleanupTask on completion and hands errors to ErrorIgnoringConsumer.
 * The disposable is kept so that leaving the screen stops a search still running. A tapped row is
 * matched to a book by title and opened in BibleReader.
 */
package com.pelvatro;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.DeepSearchModel;

import java.util.ArrayList;
import java.util.List;

import app.listeners.DeepSearchCleanupTask;
import app.listeners.DeepSearchRefreshListener;
import app.listeners.DeepSearchResultConsumer;
import app.listeners.DeepSearchSubscriber;
import christian.community.callbacks.ErrorIgnoringConsumer;
import app.listeners.database.BibleDatabase;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The verses holding the search term (extras searchTerm, bookIds, tableName); pull to search
 * again, tap a verse to read it in its chapter.
 */
public class DeepSearchResults extends AppCompatActivity {
    public BibleDatabase bibleDatabase;
    public String searchTerm;
    public String bookIds;
    public String tableName;
    public ResultsAdapter adapter = new ResultsAdapter();
    public List<DeepSearchModel> resultList = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyView;
    public TextView countView;
    public Resources resources;
    public Disposable searchDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deep_search_results_layout);
        resources = getResources();
        searchTerm = getIntent().getStringExtra("searchTerm");
        bookIds = getIntent().getStringExtra("bookIds");
        tableName = getIntent().getStringExtra("tableName");
        bibleDatabase = BibleDatabase.getInstance(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.empty_view);
        countView = findViewById(R.id.result_count);
        RecyclerView list = findViewById(R.id.results_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // From here the adapter and the activity share one list, so code that fills resultList
        // only needs to notify the adapter.
        adapter.results = resultList;
        list.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new DeepSearchRefreshListener(this));
        // The spinner is turned on by hand for the first load, because setRefreshing does not call
        // the refresh listener.
        refreshLayout.setRefreshing(true);
        reloadResults();
    }

    public void reloadResults() {
        // Observable.create runs DeepSearchSubscriber's emitting code on an io thread once
        // subscribed. Items, completion and errors come back on the main thread.
        searchDisposable = Observable.create(new DeepSearchSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeepSearchResultConsumer(this), ErrorIgnoringConsumer.INSTANCE, new DeepSearchCleanupTask(this));
    }

    public void updateResultCount(int count) {
        // Example: 12 hits for love show as 12 "love".
        countView.setText(count + " \"" + searchTerm + "\"");
    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            // Disposing keeps the search's callbacks from reaching the views of a destroyed
            // activity.
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * One row per verse found: the reference and the verse text.
     */
    public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<DeepSearchModel> results = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
            // row's views are looked up again at each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.deep_search_single_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The reference reads as book, chapter and verse, for example John 3:16.
            DeepSearchModel result = results.get(position);
            ((TextView) holder.itemView.findViewById(R.id.result_reference)).setText(result.getBook() + " " + result.getChapter() + ":" + result.getVerse());
            ((TextView) holder.itemView.findViewById(R.id.result_text)).setText(result.getText());
            // The listener captures this row's result, so it is set again at every bind as rows
            // are recycled.
            holder.itemView.setOnClickListener(v -> openResult(result));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }

    /**
     * The result's book is named in the searched table's language, English or local.
     */
    public void openResult(DeepSearchModel result) {
        // Scans all books in order and opens the first whose English or local title equals the
        // result's book. When no book matches, nothing happens.
        for (Book book : Constants.allBooks) {
            if (book.getBookTitleEnglish().equals(result.getBook()) || book.getBookTitleTwi().equals(result.getBook())) {
                Intent intent = new Intent(this, BibleReader.class);
                intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
                intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
                intent.putExtra(Constants.bookChapterKey, result.getChapter());
                intent.putExtra(Constants.numberOfChaptersKey, book.getNumberOfChapters());
                // Besides chapter and chapter count, the reader also gets the hit's verse and an
                // isDeepSearch extra holding the string yes.
                intent.putExtra("isDeepSearch", "yes");
                intent.putExtra("verses", result.getVerse());
                startActivity(intent);
                return;
            }
        }
    }
}
