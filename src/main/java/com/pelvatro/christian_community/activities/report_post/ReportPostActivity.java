/*
 * Lets the user report a post or a comment with a reason picked from a group of toggle buttons and
 * an optional message. Picking a reason stores the button's tag in reportType and shows the
 * message box only for "Others". send checks the input, builds a JSON report and posts it with the
 * action christiancommunity@reportPost, showing a progress bar until the reply. A true status
 * closes the screen. Any other reply, or an error, leaves the screen open with a message.
 */
package com.pelvatro.christian_community.activities.report_post;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.felinkotek.superenglishspanishbible.R;
import com.google.gson.JsonObject;
import com.pelvatro.christian_community.components.ToggleButtonGroupTableLayout;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.quiz.components.views.BaseView;

import app.helpers.AppDataHelper;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports a post or a comment ("item_type_key" 1 or 2) to the server: a reason is required, and
 * "Others" also needs a message.
 */
public class ReportPostActivity extends BaseView {
    /**
     * Holds the tag of the chosen reason button, and stays null until one is picked.
     */
    public String reportType;
    public TextView message;
    public View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_post_or_comment_layout);
        // Any type other than 2 is treated as a post, and a missing extra defaults to 1.
        int itemType = getIntent().getIntExtra("item_type_key", 1);
        setTitle(itemType == 2 ? R.string.report_comment : R.string.report_post);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        message = findViewById(R.id.message);
        progressBar = findViewById(R.id.progress_bar);
        ((ToggleButtonGroupTableLayout) findViewById(R.id.radios)).setOnReportTypeSelectListener(button -> {
            reportType = (String) button.getTag();
            // Hiding the message does not clear it, so text typed under "Others" is still sent if
            // another reason is picked later.
            message.setVisibility(reportType.equals("Others") ? View.VISIBLE : View.GONE);
        });
        Button send = findViewById(R.id.btn_send);
        // The button repeats the screen title, so it reads as reporting a post or a comment.
        send.setText(getTitle());
        send.setOnClickListener(v -> send(itemType));
    }

    public final void send(int itemType) {
        String text = message.getText().toString().trim();
        // Example: the reason "Others" with a message of only spaces trims to empty and is
        // refused. Any other reason passes with no message.
        if (reportType == null || (reportType.equals("Others") && text.isEmpty())) {
            AppDataHelper.showToast(this, AppDataHelper.getLocalizedString(this, "fill_all_forms"));
            return;
        }
        JsonObject report = new JsonObject();
        // The report holds the item uid, its type, the reason tag and the trimmed message, which
        // may be empty.
        report.addProperty("item_uid", getIntent().getStringExtra("post_uid_key"));
        report.addProperty("item_type", itemType);
        report.addProperty("tag", reportType);
        report.addProperty("message", text);
        progressBar.setVisibility(View.VISIBLE);
        // The caller's post type, 0 when absent, goes into the payload wrapper. The request runs
        // on an IO thread and its result is handled on the main thread, where the views are
        // touched.
        AppDataHelper.getApi(this).reportPost(new BasePayload<>("christiancommunity@reportPost",
                        getIntent().getIntExtra("post_type_key", 0), report))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponsePayload<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponsePayload<Object> response) {
                        progressBar.setVisibility(View.GONE);
                        AppDataHelper.showToast(ReportPostActivity.this, response.getMsg());
                        // The server's message is shown in either case, and only a true status
                        // closes the screen.
                        if (response.getStatus()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        AppDataHelper.showToast(ReportPostActivity.this, getString(R.string.error_has_occured));
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
