/*
 * Collects static helpers used across the app: SQL text for the dictionary, version and
 * per-version verse tables, language lookups against the package language list, storage size
 * reporting, sound playback and ad loading. Audio installs and medium native ads run as RxJava
 * observables subscribed on the io scheduler and observed on the main thread. Each kind is tracked
 * in its own shared CompositeDisposable, which is recreated when disposed. Native ads load through
 * AdLoader and fall back to an adaptive banner in the same frame when loading fails, while medium
 * ad loads also build an AdActivity record for logAdActivity.
 */
package com.pelvatro.dataModels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.InputFilter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.pelvatro.adviews.native_ad_template.TemplateView;
import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.DeleteDocument;
import com.pelvatro.quiz.models.PackageLanguage;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import app.helpers.AppDataHelper;

import app.listeners.utils.TimeUtils;
import app.listeners.utils.PrefsManager;
import app.core.listeners.AudioPermissionStore;
import app.listeners.rx.AudioInstallSource;
import app.listeners.rx.MediumAdInsertHandler;
import app.listeners.rx.MediumAdSource;
import app.listeners.database.BibleDatabase;

import christian.community.callbacks.ErrorIgnoringConsumer;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class Config {

    /**
     * The one player owned by playSound; it is null before the first sound and after a sound has
     * completed.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Dictionary table keyed by an autoincrement _id; word and desc default to empty text, so rows
     * never hold NULL there. DICTIONARY_TABLE names the same table.
     */
    public static final String CREATE_DICTIONARY_TABLE = "CREATE TABLE IF NOT EXISTS `super_bile_dictionary`("
            + "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "word TEXT NOT NULL DEFAULT '',"
            + "desc TEXT NOT NULL DEFAULT '')";
    public static final String BIBLE_VERSIONS_TABLE_NAME = "bible_versions";
    /**
     * Binary unit sizes used by convertToStringRepresentation: K is 1024, M 1,048,576, G
     * 1,073,741,824 and T 1,099,511,627,776 bytes, each derived from the one before.
     */
    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;
    public static final String CROSS_REFERENCES_TABLE = "cross_references";
    public static final String DICTIONARY_TABLE = "super_bile_dictionary";
    /**
     * Registry of Bible versions; table_name is UNIQUE, so each verse table has at most one row,
     * and the three is_ columns default to 0.
     */
    public static final String BIBLE_VERSION_CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS `bible_versions` (\n" +
            "`_id`INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "`title` TEXT(50) NOT NULL DEFAULT '',\n" +
            "`table_name` TEXT(50) NOT NULL UNIQUE,\n" +
            "`is_in_built` INTEGER NOT NULL DEFAULT 0,\n" +
            "`is_local_lang` INTEGER NOT NULL DEFAULT 0,\n" +
            "`is_english_prefered` INTEGER NOT NULL DEFAULT 0\n" +
            ")";
    /**
     * Shared by every call to installAudio and loadMediumAd respectively. They are recreated
     * there once disposed, because RxJava disposes anything added to a disposed
     * CompositeDisposable straight away.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();
    private static CompositeDisposable mediumCompositeDisposable = new CompositeDisposable();
    public static final int NATIVE_ALTER_UI_TIME = 200;
    public static final int AD_REFRESH_TIME = 70000;
    public static final int AD_COUNT_INTERVAL = 1000;
    public static final String authorizationKey = "authentication_token";
    public static final String authorizationTypeKey = "authentication_type_key";
    public static final String authorizationExpiresTime = "authentication_expires_time";


    /**
     * Both callbacks are invoked on the worker thread started by convertFileToBase64, not on the
     * main thread, so UI updates made from them need to be posted.
     */
    public interface OnFileBase64Listener {

        void onFinish(String base64);

        void onError(String error);

    }

    /**
     * Reads the whole file on a new thread into a buffer sized from file.length() and encodes it
     * with Base64.DEFAULT, which wraps the output into lines. A missing file or a read failure
     * reaches onError as the exception's text. The stream is closed in finally either way, and a
     * failure to close is ignored.
     */
    public static void convertFileToBase64(File file, OnFileBase64Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    byte[] bytes = new byte[(int) file.length()];
                    fileInputStream.read(bytes, 0, bytes.length);
                    String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                    listener.onFinish(base64);
                } catch (FileNotFoundException e) {
                    listener.onError(e.toString());
                } catch (IOException e) {
                    listener.onError(e.toString());
                } finally {
                    try {
                        if (fileInputStream != null) fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }).start();
    }

    /**
     * True when any package language matches the abbreviation ignoring case and has the local-main
     * flag. An abbreviation that matches only entries without the flag, or matches none, gives
     * false. For example "EN" matches an entry whose abbreviation is "en".
     */
    public static boolean isLocalMain(String lang_abbre) {
        PackageLanguage[] packageLanguages = Constants.getPackageLanguages();
        boolean localMainResult = false;
        for (PackageLanguage packageLanguage : packageLanguages) {
            if (packageLanguage.getAbbre().equalsIgnoreCase(lang_abbre) && packageLanguage.isLocalMain()) {
                localMainResult = true;
                break;
            }
        }
        return localMainResult;
    }

    /**
     * Same search as isLocalMain, but it tests the local-secondary flag.
     */
    public static boolean isLocalSecondary(String lang_abbre) {
        PackageLanguage[] packageLanguages = Constants.getPackageLanguages();
        boolean localSecondaryResult = false;
        for (PackageLanguage packageLanguage : packageLanguages) {
            if (packageLanguage.getAbbre().equalsIgnoreCase(lang_abbre) && packageLanguage.isLocalSecondary()) {
                localSecondaryResult = true;
                break;
            }
        }
        return localSecondaryResult;
    }

    /**
     * Builds the verse table for one Bible version. tableName is placed unescaped between
     * backticks, so it must not itself contain a backtick. The bookmark columns default to empty
     * text rather than NULL.
     */
    public static String tableCreationSql(String tableName) {
        return "CREATE TABLE IF NOT EXISTS `" + tableName + "` (\n" +
                "`verseid` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "`versenum` INTEGER NOT NULL,\n" +
                "`chapternum` INTEGER NOT NULL,\n" +
                "`book` VARCHAR(30) NOT NULL,\n" +
                "`verse` TEXT,\n" +
                "`audio1Url` TEXT,\n" +
                "`audio2Url` TEXT,\n" +
                "`bookMarkColor` CHAR(2) NULL DEFAULT '',\n" +
                "`bookMarkCode` VARCHAR(255) NULL DEFAULT '',\n" +
                "`titles` TEXT)";
    }

    /**
     * Status strings for ad lifecycle events; AdActivity records built in loadMediumAd start
     * instead with the literal status "init".
     */
    public interface AdStatuses {
        String DISMISSED_FULL_SCREEN = "dismiss_full_screen";
        String ON_SHOW_FULL_SCREEN = "full_screen_shown";
        String ON_FAILED_TO_SHOW_FULL_SCREEN = "full_screen_shown_failed";
        String CLICKED = "clicked";
        String IMPRESSION = "impression";
        String LOADED = "loaded";
        String FAILED = "failed";
    }

    /**
     * Case-insensitive membership test against the package languages; setLanguageForApp uses it to
     * reject saved abbreviations that are not in that list.
     */
    private static boolean languageExists(String lang_abbre) {
        PackageLanguage[] packageLanguages = Constants.getPackageLanguages();
        boolean exists = false;
        for (PackageLanguage packageLanguage : packageLanguages) {
            if (packageLanguage.getAbbre().equalsIgnoreCase(lang_abbre)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    public interface OnNativeAdLoaded {
        void onLoad(NativeAd nativeAd);
    }

    /**
     * Applies the saved language_settings abbreviation to the base context's resources. It falls
     * back to the local_language_code_settings string when the saved value is empty or is not a
     * package language. The Configuration object is changed in place and then written back with
     * updateConfiguration.
     */
    public static void setLanguageForApp(Activity context) {
        Resources resources = context.getBaseContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        android.content.res.Configuration configuration = resources.getConfiguration();
        PrefsManager prefsManager = PrefsManager.getInstance();
        String lang_abbre = prefsManager.getString("language_settings");
        if (lang_abbre.isEmpty() || !languageExists(lang_abbre)) {
            lang_abbre = context.getResources().getString(R.string.local_language_code_settings);
        }
        Locale locale = new Locale(lang_abbre);
        configuration.setLocale(locale);
        context.getBaseContext().getResources().updateConfiguration(configuration, context.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED; otherwise the external size
     * methods return the text "error".
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Available bytes on the data partition are the free block count times the block size, both as
     * long, then formatted. Zero free blocks makes formatSize throw IllegalArgumentException.
     */
    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return formatSize(availableBlocks * blockSize);
    }

    /**
     * Same product, but with the total block count, giving the full size of the partition.
     */
    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize);
    }

    /**
     * External counterpart of getAvailableInternalMemorySize, guarded by externalMemoryAvailable.
     */
    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return formatSize(availableBlocks * blockSize);
        } else {
            return "error";
        }
    }

    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return formatSize(totalBlocks * blockSize);
        } else {
            return "error";
        }
    }

    public static String formatSize(long size) {
        return convertToStringRepresentation(size);
    }

    /**
     * Picks the largest unit whose divider the value reaches, scanning from TB down to B. For 1536
     * the first divider not above it is K, giving format(1536, 1024, "KB") = "1.5 KB"; for 5 only
     * divider 1 fits, giving "5 B". Values below 1 throw, so every accepted value meets divider 1
     * and result is always set.
     */
    public static String convertToStringRepresentation(final long value) {
        final long[] dividers = new long[]{T, G, M, K, 1};
        final String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (value < 1) {
            throw new IllegalArgumentException("Invalid file size: " + value);
        }
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (value >= divider) {
                result = format(value, divider, units[i]);
                break;
            }
        }
        return result + "";
    }

    /**
     * The pattern #,##0.# groups thousands and keeps one fractional digit. For example
     * 1,500,000,000 bytes over G gives about 1.397, printed as "1.4 GB". A divider of 1 skips the
     * division.
     */
    private static String format(final long value,
                                 final long divider,
                                 final String unit) {
        final double result =
                divider > 1 ? (double) value / (double) divider : (double) value;
        return new DecimalFormat("#,##0.#").format(result) + " " + unit;
    }

    /**
     * Keeps at most one player in the static field: any previous player is stopped and released
     * before the new sound starts, and the completion listener releases the finished player and
     * clears the field. Any exception, including one from a player that could not be created, is
     * logged under player_error and the sound is skipped.
     */
    public static void playSound(Context context, int resid) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(context, resid);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(mp -> {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
        } catch (Exception ex) {
            Logs.d("player_error", ex.toString());
        }
    }

    /**
     * onInsert runs on the main thread for each emitted count. finished(true) runs only on
     * completion; on error only ErrorIgnoringConsumer is called, so installFinished never hears of the
     * failure from here.
     */
    public static void installAudio(BibleDatabase bibleDatabase, DownloadAudioResponse downloadAudioResponse,
                                         String table_id, String audio_url, final OnInstallFinished installFinished) {

        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        AudioInstallSource audioInstallSource = new AudioInstallSource(downloadAudioResponse, bibleDatabase,
                table_id, audio_url, installFinished);
        // The one-element array lets the completion lambda reach the Disposable that subscribe
        // returns, which a plain local could not do because the lambda is created first.
        final Disposable[] install = new Disposable[1];
        install[0] = Observable.create(audioInstallSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(installFinished::onInsert
                        , ErrorIgnoringConsumer.INSTANCE, () -> {
                            installFinished.finished(true);
                            // Only this install leaves the container; others may still be running.
                            compositeDisposable.delete(install[0]);
                        });
        // Added after subscribe returns, so the completion handler's delete removes this same
        // Disposable.
        compositeDisposable.add(install[0]);
    }

    /**
     * Implementations are passed into AudioInstallSource itself as well as receiving the
     * subscriber callbacks in installAudio.
     */
    public interface OnInstallFinished {
        void finished(boolean isFinished);
        void onInsert(int inserted);
    }

    /**
     * Builds a 10-character string, drawing each character independently with java.util.Random
     * from a 68-symbol set of digits, both letter cases and six punctuation marks.
     */
    public static String getSalt() {
        String characters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!@#$%&";
        int count = 10;
        Random rndm_method = new Random();
        char[] text = new char[count];
        char[] string = characters.toCharArray();
        StringBuilder sb = new StringBuilder(text.length);
        for (int coordinate = 0; coordinate < text.length; coordinate++) {
            sb.append(string[rndm_method.nextInt(string.length)]);
        }
        return sb.toString();
    }

    /**
     * Formats the current time as yyyyMMdd_HHmmss in the default time zone, so two calls in the
     * same second return the same value.
     */
    public static String getSeed() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            return dateFormat.format(new Date());
        } catch (Exception e) {
            return "unable_to_create_salt";
        }
    }

    /**
     * A random UUID has 36 characters; removing its four hyphens leaves 32 hex digits, which are
     * then uppercased.
     */
    public static String createTransactionID() {
        try {
            String id = UUID.randomUUID().toString();
            return id.replaceAll("-", "").toUpperCase();
        } catch (Exception e) {
            return "unable_to_create_id";
        }
    }

    /**
     * Sends a documentsync@deleteRecord request for the row identified by table, column and id.
     * The observer does nothing in any callback, so the caller gets no result and failures are
     * dropped.
     */
    public static void deleteFromServer(Context context, String table, String column, String id) {
        BasePayload<DeleteDocument> deletePayload = new BasePayload<>("documentsync@deleteRecord",
                new DeleteDocument(id, table, column));
        AppDataHelper.getApi(context).post(deletePayload).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponsePayload>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseResponsePayload baseResponsePayload) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Creates an adaptive anchored banner sized to the screen width, starts its load and replaces
     * whatever the frame held with it. The listener only forwards each event to the AdListener
     * defaults.
     */
    public static void loadBannerAd(Activity activity, FrameLayout mAdViewFrame) {
        AdView adView = new AdView(activity);
        AdSize adSize = getAdSize(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.admob_banner_ad_id));
        adView.setAdSize(adSize);
        AdRequest adRequest = MyApplication.getAdRequest();
        adView.loadAd(adRequest);
        mAdViewFrame.removeAllViews();
        mAdViewFrame.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Banner width in dp is the pixel width divided by density, truncated: 1080 px at density 2.75
     * gives 392.7, so the width is 392.
     */
    private static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Logs a Facebook app event and attaches the saved user's mobile number under Contact when a
     * user is stored; without one the bundle is sent empty.
     */
    public static void logFBEvent(Context context, String event) {
        Bundle bundle = new Bundle();
        PrefsManager prefsManager = PrefsManager.getInstance();
        User user = prefsManager.getUser();
        if (user != null) {
            bundle.putString("Contact", user.getMobile());
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(event, bundle);
    }

    // Returns the OneSignal player id from its device state, or "" when OneSignal is not initialised.
    public static String getPlayerId() {
        OSDeviceState deviceState = OneSignal.getDeviceState();
        String playerId = deviceState == null ? "" : deviceState.getUserId();
        return playerId;
    }

    /**
     * Inflates the dark or light template, then subscribes MediumAdInsertHandler to a
     * MediumAdSource. The AdActivity record gets a fresh transaction id, seed and salt, the type
     * native_medium, the caller's context label and the status init. It is logged right after
     * subscribing, before the ad has loaded.
     */
    public static void loadMediumAd(Activity activity, OnNativeAdLoaded adLoaded, FrameLayout adHolder, boolean isDark, String context) {
        if (mediumCompositeDisposable.isDisposed()) {
            mediumCompositeDisposable = new CompositeDisposable();
        }
        String adId = activity.getResources().getString(R.string.social_native_ad_unit);
        TemplateView templateView = (TemplateView) LayoutInflater.from(activity).inflate(isDark ? R.layout
                .list_template_dark : R.layout.list_teplate_ad_layout, null, false);
        MediumAdSource mediumAdSource = new MediumAdSource(activity, adId, adHolder);
        AdActivity adActivity = new AdActivity(Config.createTransactionID(), Config.getSeed()
                , Config.getSalt(), "native_medium", context, TimeUtils.getCurrentTime(), "init");
        // A finished load removes only its own subscription, so other pending loads go on.
        final Disposable[] load = new Disposable[1];
        load[0] = Observable.create(mediumAdSource).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediumAdInsertHandler(activity, templateView, adHolder, adLoaded, adActivity)
                        , ErrorIgnoringConsumer.INSTANCE
                        , () -> mediumCompositeDisposable.delete(load[0]));
        mediumCompositeDisposable.add(load[0]);
        logAdActivity(activity, adActivity);
    }

    /**
     * Uploads the record only when a stored AdController exists, has both log_ad_activity and
     * log_ad_event set to true, and adActivity is non-null. No observeOn is needed because the
     * observer ignores every outcome.
     */
    public static void logAdActivity(Context context, AdActivity adActivity){
        AdController adController = AudioPermissionStore.getAdController(context);
        if (adController != null && adController.isLog_ad_activity()){
            if (adActivity == null){
                return;
            }
            if (adController.isLog_ad_event()){
                BasePayload<AdActivity> basePayload = new BasePayload<>("bible@logAdActivity", adActivity);
                AppDataHelper.getApi(context).logAdActivity(basePayload)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<BaseResponsePayload>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(BaseResponsePayload baseResponsePayload) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        }
    }

    /**
     * Returns at once for a null activity; otherwise it passes the frame, the theme flag and the
     * callback to loadNativeAdvanced.
     */
    public static void loadNativeAd(Activity activity, FrameLayout adFrame, boolean isDark, OnNativeAdLoaded nativeAdLoaded,
                                    String context, boolean isRefresh) {
        if (activity == null) {
            return;
        }
        loadNativeAdvanced(activity, adFrame, isDark, nativeAdLoaded);
    }

    /**
     * Binds each template view to its asset slot before setNativeAd, then copies in each asset the
     * ad supplies and leaves a view untouched when its asset is null. A missing view or a view of
     * another type raises NullPointerException or ClassCastException, which is printed and stops
     * the filling, so the ad can be shown only partly populated.
     */
    private static void populateNativeAdView(NativeAdView adView, NativeAd nativeAd) {
        try {
            MediaView mediaView = (MediaView) adView.findViewById(R.id.icon);
            TextView primary = (TextView) adView.findViewById(R.id.primary);
            TextView secondary = (TextView) adView.findViewById(R.id.secondary);
            TextView tertiary = (TextView) adView.findViewById(R.id.tertiary);
            RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.rating_bar);
            Button install = (Button) adView.findViewById(R.id.cta);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(primary);
            adView.setAdvertiserView(secondary);
            adView.setBodyView(tertiary);
            adView.setStarRatingView(ratingBar);
            adView.setCallToActionView(install);
            adView.setNativeAd(nativeAd);
            // The call-to-action view is made visible whenever it was found, even when the ad has
            // no call-to-action text.
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getCallToAction() != null) {
                ((Button) install).setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getHeadline() != null) {
                ((TextView) primary).setText(nativeAd.getHeadline());
            }
            if (nativeAd.getAdvertiser() != null) {
                ((TextView) secondary).setText(nativeAd.getAdvertiser());
            }
            if (nativeAd.getBody() != null) {
                ((TextView) tertiary).setText(nativeAd.getBody());
            }
            if (nativeAd.getMediaContent() != null) {
                ((MediaView) mediaView).setMediaContent(nativeAd.getMediaContent());
            }
            // The star rating is a Double; it is narrowed to float for the RatingBar.
            if (nativeAd.getStarRating() != null) {
                double rating = nativeAd.getStarRating();
                ((RatingBar) ratingBar).setRating((float) rating);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (ClassCastException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Requests one native ad for the native_ad_unit id. On success the frame's previous content is
     * replaced by the small dark or light template filled with the ad, and nativeAdLoaded is
     * notified if one was given. On failure the same frame gets a banner from loadBannerAd
     * instead.
     */
    private static void loadNativeAdvanced(Activity activity, FrameLayout adFrame, boolean isDark, OnNativeAdLoaded nativeAdLoaded) {
        String adId = activity.getResources().getString(R.string.native_ad_unit);
        AdLoader adLoader = new AdLoader.Builder(activity, adId).forNativeAd(nativeAd -> {
            LayoutInflater inflater = LayoutInflater.from(activity);
            NativeAdView adView;
            if (!isDark) {
                adView = (NativeAdView) inflater.inflate(R.layout.gnt_small_template_view, null);
            } else {
                adView = (NativeAdView) inflater.inflate(R.layout.gnt_small_template_view_dark, null);
            }
            adFrame.removeAllViews();
            adFrame.addView(adView);
            populateNativeAdView(adView, nativeAd);
            if (nativeAdLoaded != null) {
                nativeAdLoaded.onLoad(nativeAd);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                loadBannerAd(activity, adFrame);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build();
        AdRequest adRequest = MyApplication.getAdRequest();
        adLoader.loadAd(adRequest);
    }

    /**
     * Replaces any existing input filters on the field with a single length cap; a null field is
     * ignored.
     */
    public static void limitChars(EditText editText, int maxChar) {
        if (editText != null) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxChar)
            });
        }
    }

    /**
     * Opens the link in whichever app handles ACTION_VIEW for that URI.
     */
    public static void openBrowserLink(Activity context, String link) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        context.startActivity(webIntent);
    }

    public static Intent getOpenFacebookIntent(Context context) {
        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + context.getResources().getString(R.string.facebook_page_id)));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.facebook_page_url)));
        }
    }
}
