/*
 * Shows one topic's quotations, with a switch between two English versions, and runs the ads
 * around that content. onCreate reads the topic from the intent, starts native and interstitial ad
 * loads, loads the share image and logs view events. loadQuotations runs QuotationLoader on an io
 * thread and hands the result to QuotationRenderer on the main thread. A native ad loaded through
 * onLoad starts a refresh timer. scheduleAdRefresh runs that timer only while the activity is
 * resumed and an ad is loaded, and onPause and onDestroy cancel it. Going back shows the
 * interstitial first when it is loaded.
 */
package com.pelvatro.activities.topic_quotes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.ads.AdDismissListener;
import app.listeners.database.BibleDatabase;
import app.listeners.quotes.QuotationAdRefreshConsumer;
import app.listeners.quotes.QuotationAdLoadCallback;
import app.listeners.quotes.QuotationLoader;
import app.listeners.quotes.QuotationRenderer;
import app.listeners.NoopTask;
import christian.community.callbacks.ErrorIgnoringConsumer;
import app.listeners.quotes.TopicQuotationsErrorLogger;
import app.listeners.quotes.TopicRefreshAction;
import app.listeners.utils.TimeUtils;
import app.core.listeners.AudioPermissionStore;

import com.pelvatro.api.MyApplication;
import com.pelvatro.core.models.AdController;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.Topic;
import com.pelvatro.quiz.models.responses.TopicQuotation;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicQuotationsActivity extends BaseView implements
        CompoundButton.OnCheckedChangeListener,
        Config.OnNativeAdLoaded,
        AdDismissListener {

    public Topic topic;
    public LinearLayout contentLayout;
    public SwitchCompat toggleSwitch;
    public BibleDatabase helper;
    public TextView englishVersionLabel;
    public Resources resources;
    /**
     * Holds quotation-load subscriptions. loadQuotations replaces it once it has been disposed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * False shows the NIV label and true shows the KJV label. The switch keeps it updated through
     * onCheckedChanged.
     */
    public boolean showKjv = false;
    /**
     * Stays -1 when the intent has no topic_index.
     */
    public int topicIndex = -1;
    /**
     * resumed and nativeAdLoaded together decide whether scheduleAdRefresh may start a timer.
     */
    public boolean resumed = true, nativeAdLoaded = false;
    /**
     * Holds at most one pending ad-refresh timer. It is disposed and replaced on every schedule.
     */
    public CompositeDisposable refreshDisposables = new CompositeDisposable();
    public NativeAd nativeAd;
    public ProgressBar progressBar;
    /**
     * Stays null until an ad has been assigned. Back and up show it only when it is non-null.
     */
    public InterstitialAd interstitialAd;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The switch text names the version the user can switch to, and the label names the one
        // shown. When checked, the label reads KJV and the switch offers "read NIV".
        this.showKjv = b;
        this.toggleSwitch.setText(getResources().getString(this.showKjv ? R.string.read_niv : R.string.read_kjv));
        englishVersionLabel.setText(this.resources.getString(this.showKjv ? R.string.kjv : R.string.niv));

        loadQuotations(b);
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle){
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.topical_quote_details_layout);
        this.resources = getResources();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Bundle argumentsBundle = getIntent().getExtras();
        // topic_index is read only when topic_key is present.
        if(argumentsBundle.containsKey("topic_key")){
            this.topic = argumentsBundle.getParcelable("topic_key");
            if(argumentsBundle.containsKey("topic_index")){
                this.topicIndex = argumentsBundle.getInt("topic_index");
            }
        }

        if(this.topic == null){
            finish();
            return;
        }

        // load native ad
        loadNativeAd(false);

        // load interstitial ad
        String adUnitId = getResources().getString(R.string.interstitial_no_video);
        // Describes this interstitial load attempt at the "init" stage. It is logged right after
        // the load starts.
        AdActivity adActivity = new AdActivity(
                Config.createTransactionID(),
                Config.getSeed(),
                Config.getSalt(),
                "interstitial",
                "TopicQuotationsActivity",
                TimeUtils.getCurrentTime(),
                "init"
        );
        AdRequest adRequest = MyApplication.getAdRequest();
        InterstitialAd.load(this, adUnitId, adRequest, new QuotationAdLoadCallback(this, this,
                adActivity));
        Config.logAdActivity(this, adActivity);

        this.helper = BibleDatabase.getInstance(this);

        this.toggleSwitch = findViewById(R.id.toggle_switch);
        this.toggleSwitch.setOnCheckedChangeListener(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(String.valueOf(this.topic.getTitle()));
        }
        this.contentLayout = findViewById(R.id.content);
        this.progressBar = findViewById(R.id.progress_bar);
        ConstraintLayout adLoader = findViewById(R.id.ad_loader);

        this.englishVersionLabel = findViewById(R.id.english_version);
        TextView topicTitle = findViewById(R.id.topic_title);
        topicTitle.setText(String.valueOf(this.topic.getTitle()));

        TextView topicDescription = findViewById(R.id.topic_description);
        topicDescription.setText(String.valueOf(this.topic.getDescription()));

        // The first load uses showKjv, which is false at this point.
        loadQuotations(this.showKjv);

        AdController config = AudioPermissionStore.getAdController(this);

        // load share image
        if(this.topic.getImage_url() == null && (config == null || config.getTopical_bible_default_image() == null)){
            findViewById(R.id.image).setVisibility(View.GONE);
        }
        else{
            Glide.with(this)
                    .asDrawable().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .load(
                            this.topic.getImage_url() != null && !this.topic.getImage_url().trim().isEmpty() ?
                            this.topic.getImage_url() :
                            ((config != null && config.getTopical_bible_default_image() != null && !config.getTopical_bible_default_image().trim().isEmpty())? config.getTopical_bible_default_image() : "")
                    )
                    .into((ImageView) findViewById(R.id.image));
            findViewById(R.id.image).setVisibility(View.VISIBLE);
        }

        // log the shown details
        Bundle params = new Bundle();
        // Success is true only when the topic has at least one quotation. The second bundle below
        // uses the same rule.
        params.putBoolean(FirebaseAnalytics.Param.SUCCESS, this.topic.getQuotations() != null && this.topic.getQuotations().size() > 0);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, String.valueOf(this.topic.getTitle()));
        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(this.topic.getTopic_uid()));
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TopicalBibleDetails");

        // facebook event parameters
        Bundle fbParams = new Bundle();
        fbParams.putBoolean("fb_success", this.topic.getQuotations() != null && this.topic.getQuotations().size() > 0);
        fbParams.putString("fb_content", String.valueOf(this.topic.getTitle()));
        fbParams.putString("fb_content_id", String.valueOf(this.topic.getTopic_uid()));
        fbParams.putString("screen_name", "TopicalBibleDetails");

        MyApplication.logFacebookEvent(TopicQuotationsActivity.this, "topical_bible_reader", fbParams);
        // Both analytics events share the name "topical_bible_reader" and the screen name
        // "TopicalBibleDetails".
        MyApplication.logFirebaseEvent(TopicQuotationsActivity.this, "topical_bible_reader", params);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.notification_details_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Disposing both containers cancels the ad timer and any running quotation load. Setting
        // resumed to false means a late onLoad cannot schedule a new timer.
        if(this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.refreshDisposables.dispose();
        this.disposables.dispose();
        this.resumed = false;
        super.onDestroy();
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        // A null ad sets the flag to false, so no refresh is scheduled. A non-null ad still
        // schedules only while the activity is resumed.
        this.nativeAd = nativeAd;
        if(this.nativeAd != null){
            this.nativeAdLoaded = true;
            // start schedule load
            this.scheduleAdRefresh();
        }
        else{
            this.nativeAdLoaded = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            // Shows the interstitial if it has loaded and then finishes at once. onAdDismissed
            // also calls finish.
            if (this.interstitialAd != null) {
                this.interstitialAd.show(TopicQuotationsActivity.this);
            }

            finish();
            return true;
        }

        if (item.getItemId() == R.id.btn_share) {
            // Builds a title header and then one bold line per quotation. For example, a quotation
            // gives "*Genesis|<local name> 1:1*" followed by a blank line. A null quotation list
            // leaves only the header. After sharing, the call still falls through to super.
            StringBuilder messageBuilder = new StringBuilder("Topical Bible \n" + "*" + this.topic.getTitle() + "*" + "\n\n" + "Quotations" + "\n");

            for(TopicQuotation quotation : this.topic.getQuotations() != null ? this.topic.getQuotations() : new ArrayList<TopicQuotation>()) {
                messageBuilder.append("*");
                messageBuilder.append(quotation.getBook_english());
                messageBuilder.append("|");
                messageBuilder.append(quotation.getBook_local());
                messageBuilder.append(" ");
                messageBuilder.append(quotation.getChapter());
                messageBuilder.append(":");
                messageBuilder.append(quotation.getVerse());
                messageBuilder.append("*");
                messageBuilder.append("\n\n");
            }

            // create message body and share
            this.shareText(messageBuilder.toString());
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        this.resumed = false;
        // Cancels the pending refresh while the screen is paused. onResume schedules it again.
        refreshDisposables.dispose();
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        if (this.interstitialAd != null) {
            this.interstitialAd.show(TopicQuotationsActivity.this);
        }

        super.onBackPressed();
    }

    @Override
    public void onAdDismissed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // Restarts the ad-refresh timer when the screen resumes, if a native ad is loaded.
        this.scheduleAdRefresh();
    }

    /**
     * Builds the composite again when it is disposed, because RxJava disposes any disposable added
     * to a disposed CompositeDisposable straight away. The method clears the content and shows the
     * progress bar before the load starts. QuotationLoader runs on Schedulers.io. The renderer,
     * error logger and TopicRefreshAction run on the main thread.
     */
    public final void loadQuotations(boolean kjv) {

        if(this.disposables.isDisposed()){
            this.disposables = new CompositeDisposable();
        }

        // remove all views
        this.contentLayout.removeAllViews();
        this.progressBar.setVisibility(View.VISIBLE);

        Observable<List<TopicQuotation>> quotations = Observable.create(
                new QuotationLoader(this, kjv)
        );
        Disposable subscription = quotations.subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new QuotationRenderer(TopicQuotationsActivity.this), TopicQuotationsErrorLogger.INSTANCE, new TopicRefreshAction(this)
                );
        this.disposables.add(subscription);
    }

    /**
     * Clears the container, then inflates one row per model. The twi flag chooses both the row
     * layout and the view ids. An empty list leaves the container empty.
     */
    public final void addVerseRows(List<BibleTextModel> bibleTextModels, boolean twi, LinearLayout contentCont){

        contentCont.removeAllViews();

        for(BibleTextModel model : bibleTextModels){
            View row;
            // The row is inflated with a null parent, so its layout params are set explicitly
            // below: full width and wrap-content height.
            row = getLayoutInflater().inflate(
                    twi ?
                            R.layout.twi_text_reader_single_row :
                            R.layout.english_text_reader_single_row, null, false);

            TextView verseNumber = null;
            TextView verseText = null;

            if(twi){
                verseNumber = row.findViewById(R.id.TwiVerse);
                verseText = row.findViewById(R.id.TwiText);
            }
            else{
                verseNumber = row.findViewById(R.id.englishVerse);
                verseText = row.findViewById(R.id.englishText);
            }

            verseNumber.setText(String.valueOf(model.getVerseNumber()));
            verseText.setText(String.valueOf(model.getVerseText()));
            row.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
            );
            contentCont.addView(row);
        }
    }


    // load the ad schedule refresh
    public final void scheduleAdRefresh(){
        // Disposing the old timer first keeps at most one refresh pending. A new composite is
        // needed because a disposed one would dispose the new subscription immediately.
        this.refreshDisposables.dispose();
        if(this.resumed && this.nativeAdLoaded){
            this.refreshDisposables = new CompositeDisposable();
            // Fires once after Config.AD_REFRESH_TIME milliseconds. Errors are ignored and
            // completion does nothing.
            Disposable subscription = Observable.timer(Config.AD_REFRESH_TIME, TimeUnit.MILLISECONDS)
                    .subscribeOn(
                            Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new QuotationAdRefreshConsumer(this), ErrorIgnoringConsumer.INSTANCE, NoopTask.instance
                    );
            this.refreshDisposables.add(subscription);
        }
    }

    /**
     * Loads into the ad frame. isRefresh tells Config.loadNativeAd whether this is the first load
     * or a scheduled refresh.
     */
    public final void loadNativeAd(boolean isRefresh){
        FrameLayout frame = findViewById(R.id.ad);
        Config.loadNativeAd(this, frame,
                false, this, "TopicalBibleActivity", isRefresh);
    }

    /**
     * Uses the app name as the subject and appends a fixed store link to the text. The share event
     * is logged only after the chooser starts. Any exception is swallowed, so a failed share
     * neither opens the chooser nor logs the event.
     */
    public final void shareText(String message) {
        try {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareSubText = resources.getString(R.string.app_name);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
            String shareMessage = message + " " + "\n";
            shareMessage += "https://play.google.com/store/apps/details?id=com.example.biblereader";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.choose_app_to_share)));

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "APP");
            MyApplication.logFirebaseEvent(TopicQuotationsActivity.this, FirebaseAnalytics.Event.SHARE, params);

        } catch (Exception e) {
        }
    }
}
