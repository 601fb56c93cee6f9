/*
 * Fetches the whole cross-reference list in one request when the start button is pressed. It then
 * hands the rows to CrossReferenceInsertTask on a plain thread, so the inserts stay off the UI
 * thread. The database is opened before that thread starts and closed in finishInsert. total, the
 * row count, sizes the progress bar.
 */
package com.pelvatro;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.quiz.components.views.BaseView;
import com.felinkotek.superenglishspanishbible.R;

import org.json.JSONArray;
import org.json.JSONException;

import app.helpers.AppDataHelper;
import app.listeners.CrossReferenceInsertTask;
import app.listeners.database.BibleDatabase;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the cross references (bible@getCrossReferences) into the Bible database, where the
 * reader's verses pick them up. An optional extra "version" (BibleVersion) names another table.
 */
public class CrossReferenceDownloadActivity extends BaseView {
    public BibleVersion version;
    public BibleDatabase database;
    public int lastReferenceId;
    public int total;
    public ProgressBar progressBar;
    public TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cross_reference_download);
        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.download_status);
        version = (BibleVersion) getIntent().getSerializableExtra("version");
        database = BibleDatabase.getInstance(this);
        findViewById(R.id.start_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request, so a second tap cannot start a
                // parallel download. Nothing in this screen enables it again.
                v.setEnabled(false);
                download();
            }
        });
    }

    public void download() {
        statusText.setText(getString(R.string.please_wait));
        AppDataHelper.getApi(this).getCrossReferences("bible@getCrossReferences")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponsePayload<JsonArray>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponsePayload<JsonArray> response) {
                        try {
                            // The Gson array is parsed again through its text into an org.json
                            // array. A null data field throws here and lands in the catch.
                            JSONArray rows = new JSONArray(response.getData().toString());
                            total = rows.length();
                            // Math.max keeps the maximum at 1 or more, so zero rows give a maximum
                            // of 1, which finishInsert then fills.
                            progressBar.setMax(Math.max(total, 1));
                            // Opened on the main thread before the worker starts. It is closed
                            // only in finishInsert.
                            database.open();
                            new Thread(new CrossReferenceInsertTask(CrossReferenceDownloadActivity.this, rows, 0)).start();
                        } catch (JSONException | NullPointerException e) {
                            statusText.setText(getString(R.string.error_has_occured));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request, not just a missing network, shows the
                        // connection message.
                        statusText.setText(getString(R.string.make_sure_you_have_internet));
                    }
                });
    }

    /**
     * Called on the inserting thread once every row is in.
     */
    public void finishInsert() {
        // Views may only be touched on the main thread, so the close and the final progress are
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                database.close();
                progressBar.setProgress(progressBar.getMax());
                statusText.setText(getString(R.string.reader_download_complete));
            }
        });
    }
}
