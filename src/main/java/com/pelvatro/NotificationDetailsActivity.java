/*
 * Shows the row of the notifications table chosen by the notification_id extra. Its title also
 * becomes the screen title, its message is rendered from HTML, and its picture is loaded with
 * Glide only when image_url is non-empty. The same values build shareText for the share menu.
 * Opening an unviewed row sets viewed to 1 and calls OneSignal.getTags with
 * NotificationViewedUpdater. A native ad is requested at the end of onCreate, and onLoad starts a
 * one-shot refresh timer only while adEnabled is true. onDestroy clears adEnabled, cancels that
 * timer and destroys the ad.
 */
package com.pelvatro;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.onesignal.OneSignal;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;

import java.util.concurrent.TimeUnit;

import app.listeners.NotificationAdRefreshConsumer;
import app.listeners.NoopTask;
import app.listeners.NotificationErrorIgnorer;
import app.listeners.NotificationViewedUpdater;
import app.listeners.PlayStoreClickListener;
import app.listeners.database.BibleDatabaseHelper;
import app.listeners.utils.PrefsManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One notification (extra notification_id): title, picture and message, with the app's store
 * listing and a native ad that refreshes every 70 s. Opening an unviewed one marks it viewed.
 */
public class NotificationDetailsActivity extends AppCompatActivity implements Config.OnNativeAdLoaded {
    public NativeAd nativeAd;
    /**
     * Set false in onDestroy so an ad that arrives after destruction starts no refresh timer.
     */
    public boolean adEnabled = true;
    public FrameLayout adContainer;
    /**
     * Dark when the stored darkModeKey is the string "true" or Constants.isDarkModeEnabled is set.
     * It is read once, in onCreate.
     */
    public boolean darkTemplate;
    public AppInfo appInfo;
    public Disposable adRefresh;
    /**
     * Stays empty when no row is found, so sharing then sends empty text.
     */
    public String shareText = "";

    /**
     * The store listing the details screen links to.
     */
    public static class AppInfo {
        private final String playstoreurl;

        public AppInfo(String playstoreurl) {
            this.playstoreurl = playstoreurl;
        }

        public String getPlaystoreurl() {
            return playstoreurl;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_details_layout);
        // Built from this app's package name, so the link leads to its own store listing.
        appInfo = new AppInfo("https://play.google.com/store/apps/details?id=" + getPackageName());
        adContainer = findViewById(R.id.template_ad);
        darkTemplate = PrefsManager.getInstance().getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled;
        findViewById(R.id.open_store_btn).setOnClickListener(new PlayStoreClickListener(this));

        SQLiteDatabase database = new BibleDatabaseHelper(this).getWritableDatabase();
        // A missing extra gives id 0. That selects no row unless a row has _id 0, and the screen
        // then shows only its layout defaults.
        String id = String.valueOf(getIntent().getIntExtra("notification_id", 0));
        Cursor cursor = database.rawQuery("SELECT title, message, image_url, viewed FROM "
                + BibleDatabaseHelper.NOTIFICATIONS_TABLE + " WHERE _id=?", new String[]{id});
        if (cursor.moveToFirst()) {
            setTitle(cursor.getString(0));
            ((TextView) findViewById(R.id.notification_title)).setText(cursor.getString(0));
            ((TextView) findViewById(R.id.notification_message)).setText(Html.fromHtml(cursor.getString(1)));
            // Joins the title and the plain text of the HTML message with a blank line. For
            // example, title "Hello" with message "<b>Hi</b>" gives "Hello\n\nHi", because
            // concatenation keeps only the text of the Spanned.
            shareText = cursor.getString(0) + "\n\n" + Html.fromHtml(cursor.getString(1));
            ImageView picture = findViewById(R.id.notification_image);
            // The picture keeps its layout visibility unless a URL is stored.
            if (!cursor.getString(2).isEmpty()) {
                picture.setVisibility(View.VISIBLE);
                Glide.with(this).load(cursor.getString(2)).into(picture);
            }
            // Only an unviewed row triggers the update and the tag call, so reopening the same
            // notification repeats neither.
            if (cursor.getInt(3) == 0) {
                database.execSQL("UPDATE " + BibleDatabaseHelper.NOTIFICATIONS_TABLE + " SET viewed=1 WHERE _id=?", new Object[]{id});
                OneSignal.getTags(NotificationViewedUpdater.INSTANCE);
            }
        }
        // Closed only after every column has been read and any update has run.
        cursor.close();
        Config.loadNativeAd(this, adContainer, darkTemplate, this, "NotificationDetailsActivity", false);
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // A null ad stores null and starts nothing. Only the latest timer is kept in adRefresh.
        if (nativeAd != null && adEnabled) {
            adRefresh = Observable.timer(Config.AD_REFRESH_TIME, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NotificationAdRefreshConsumer(this), NotificationErrorIgnorer.INSTANCE, NoopTask.instance);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_share) {
            // Sends shareText as plain text through a chooser, so the user picks the target app.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, shareText), getResources().getString(R.string.choose_app_to_share)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before the timer is disposed, so a late onLoad starts no new timer.
        adEnabled = false;
        if (adRefresh != null) {
            adRefresh.dispose();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
