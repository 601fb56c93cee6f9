/*
 * Runs the settings screen. onCreate reads stored preferences through PrefsManager and sets them
 * on radio groups, switches and the font seek bar. Changes are written back by onCheckedChanged
 * here and by listener objects that receive this activity. Backup and restore go from the button
 * in onClick, through the permission result that opens the backup dialog, to onActivityResult
 * storing the picked URI and openSelectedFile restoring from it. A non-null interstitial is shown
 * before leaving and finish waits for onAdDismissed. The native ad's refresh timer runs only while
 * the visible and adLoaded flags are both set.
 */
package com.pelvatro;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.FilePath;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.PackageLanguage;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.JsonParser;
import com.onesignal.OneSignal;

import app.bible.DocumentsRestore;
import app.bible.ui.BibleTextAdapter;
import app.helpers.AppDataHelper;

import app.listeners.BackupDialogListener;
import app.listeners.QuizSoundSwitchListener;
import app.listeners.LanguageChangeListener;
import app.listeners.ColorAnimationUpdater;
import app.listeners.EnglishVersionCheckListener;
import app.listeners.AdRefreshTask;
import app.listeners.DailyVerseUpdateCallback;
import app.listeners.FontSizeSeekBarListener;
import app.listeners.SettingsInterstitialCallback;
import app.listeners.utils.TimeUtils;
import app.listeners.utils.PrefsManager;
import app.listeners.DailyVerseSwitchListener;
import app.listeners.database.BibleDatabase;
import app.listeners.database.BibleDatabaseHelper;
import app.listeners.dialogs.ProgressDialogHelper;
import app.listeners.dialogs.ReaderDialogFragment;
import app.listeners.dialogs.MessageDialog;
import app.listeners.NoopTask;
import app.listeners.ads.AdDismissListener;

import christian.community.callbacks.ErrorIgnoringConsumer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends BaseView implements RadioGroup.OnCheckedChangeListener, Config.OnNativeAdLoaded, View.OnClickListener, AdDismissListener {
     /**
      * Request code that onActivityResult must match before it keeps the returned URI in
      * selectedFileUri.
      */
     public static final int REQUEST_SELECT_FILE = 7;
     /**
      * While non-null, back and up show this ad instead of leaving; the screen then closes from
      * onAdDismissed.
      */
     public InterstitialAd interstitialAd;
     /**
      * Set by onLoad; scheduleAdRefresh starts a timer only while this and visible are both true.
      */
     public boolean adLoaded = false;
     public NativeAd nativeAd;
     public String fileSeparator = File.separator;
     /**
      * Holds the last file picked with a successful result; openSelectedFile shows an error toast
      * while it is null or has no path.
      */
     public Uri selectedFileUri = null;
     /**
      * Opened and closed within onCreate, so the English version list must be read between those
      * two calls.
      */
     public BibleDatabase bibleVersionManager;
     /**
      * Read from preferences in onCreate; onClick copies it to the clipboard.
      */
     public String refererCode = "";
     public ProgressDialogHelper loadingDialog;
     /**
      * Ties the storage permission request in onClick to its answer in onRequestPermissionsResult.
      */
     private static final int BACKUP_PERMISSION_REQUEST_CODE = 3;
     public static final int DEFAULT_INT = 0;
     /**
      * True from onResume until onPause or onDestroy, so a refresh timer is never started while
      * the screen is in the background.
      */
     public boolean visible = true;
     public int counter = 0;
     public String packageName;
     public String recordingsPath;
     public LinearLayout layoutRecordingSection, layoutDailyVerseSection, rootLayout;
     public RelativeLayout layoutTitleSection, layoutVersionSection, layoutLanguageSection, layoutThemeSection, layoutQuizSection;
     public TextView languageText, versionText, fontSizeText, fontPreviewText, titleText,
             dailyVersesText, quizSoundStatusText;
     public Toolbar toolbar;
     public Resources resources;
     public SeekBar fontSizeSeekBar;
     public RadioGroup displayButtons, dailyVerseZoneGroup;
     public RadioButton displayTwiOnlyButton, displayEnglishOnlyButton, displayBothButton,
             lightModeButton, darkModeButton, dailyVerseMorningButton, dailyVerseEveningButton, dailyVerseMorningAndEveningButton;
     public ReaderDialogFragment backupDialog;
     public SwitchCompat dailyVersesSwitch, quizSoundSwitch;
    public String languageLabel = "", themeLabel = "", versionLabel = "";
     public PrefsManager settingsStore;
     public volatile boolean backupDataReady = false;
     public String bookmarksJson = "", notesJson = "", voiceNotesJson = "";
     /**
      * A disposed CompositeDisposable disposes anything added to it later, so scheduleAdRefresh
      * replaces it with a new instance before adding a timer.
      */
     public CompositeDisposable adDisposables = new CompositeDisposable(); // Pour gérer les abonnements RxJava

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        // A cancelled pick, another request code or a null Intent leaves any earlier URI in place.
        if (requestCode == REQUEST_SELECT_FILE && resultCode == RESULT_OK) {
            if (data != null) {
                selectedFileUri = data.getData();
            }
        }
        // Forwarded for every request code so the base classes still get their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave while an interstitial is held; onAdDismissed finishes the screen
        // after the ad closes.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the file a new backup is written to, in the backup folder of the app's external
     * storage (the storage root is not writable on API 29+).
     */
    public File createBackupFolder() {
        // App-specific external storage needs no runtime permission; the folder is created on the
        // first backup and reused after that.
        File backupDir = new File(getExternalFilesDir(null), "SuperBibleBackup");
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        // Names are "backup_" plus a yyyyMMdd_HHmmss local timestamp, so sorting them by name also
        // sorts them by time.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(backupDir, "backup_" + timestamp + ".txt");
    }

    /**
     * Called on the main thread once SettingsBackupTask has written the backup file.
     */
    public void onBackupSaved(File backupFile) {
        // Requires backupDialog to be set, which happens only once onRequestPermissionsResult has
        // opened it.
        backupDialog.dismiss();
        MessageDialog.show(this, getSupportFragmentManager(), resources.getString(R.string.backup_saved) + " " + backupFile.getPath(), 1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The three stored values map back in onCreate: "" or "Both" checks both, "English Only"
        // checks English, and any other value checks the Twi-only button.
        if (checkedId == R.id.displayTwiOnly) {
            settingsStore.putString("booksettings", "Twi Only");
        } else if (checkedId == R.id.displayEnglishOnly) {
            settingsStore.putString("booksettings", "English Only");
        } else if (checkedId == R.id.displayBoth) {
            settingsStore.putString("booksettings", "Both");
        } else if (checkedId == R.id.lightMode) {
            // The theme is kept in two preference keys and in the static Constants flag.
            // applyThemeColors(true) gives the light colours and false gives the dark ones.
            settingsStore.putString("themeSettings", "light");
            settingsStore.putString("darkModeKey", "false");
            Constants.isDarkModeEnabled = false;
            applyThemeColors(true);
        } else if (checkedId == R.id.darkMode) {
            settingsStore.putString("themeSettings", "dark");
            settingsStore.putString("darkModeKey", "true");
            Constants.isDarkModeEnabled = true;
            applyThemeColors(false);
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves all three buttons registered in onCreate and tells them apart by view
        // ID.
        int i = view.getId();
        if (i == R.id.copy_referer_code_btn) {
            // Stays true only if the clipboard call did not throw, so the "copied" toast appears
            // only after a copy that worked.
            boolean state = true;
            try {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(getResources().getString(R.string.app_name), refererCode);
                cm.setPrimaryClip(clipData);
            } catch (Exception e) {
                state = false;
            }

            if (state) {
                AppDataHelper.showToast(this, resources.getString(R.string.code_copied));
            }
        } else if (i == R.id.update_daily_verse_btn) {
            // Without a stored user, the registration flow starts and no request is sent.
            if (settingsStore.getUser() == null) {
                MainActivity.requireRegistration(this, "settings");
            } else {
                // Not hidden by this method; the request goes out below with
                // DailyVerseUpdateCallback.
                loadingDialog.show("Please wait...");

                JSONObject postDataParams = new JSONObject();
                try {
                    postDataParams.put("action", "notifications@enableDisableDialyVerses");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_uid", settingsStore.getUser().getUid());
                    jsonObject.put("enable", dailyVersesSwitch.isChecked());
                    // Traced over the three buttons: morning checked gives 1, evening checked
                    // gives 3 and then 2, morning-and-evening gives 3. This matches how onCreate
                    // maps the stored value back to the buttons.
                    int timezone = 1;
                    if (!dailyVerseMorningButton.isChecked()) {
                        timezone = 3;
                    }
                    if (dailyVerseEveningButton.isChecked()) {
                        timezone = 2;
                    }
                    // The push tags go out at once, before and independent of the server's reply
                    // to the request below.
                    OneSignal.sendTag("notif_enabled", dailyVersesSwitch.isChecked() ? "1" : "0");
                    OneSignal.sendTag("notif_tzone", "" + timezone);
                    jsonObject.put("timezone", timezone);
                    postDataParams.put("data", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AppDataHelper.sendRequest(postDataParams, new DailyVerseUpdateCallback(this));

            }
        } else if (i == R.id.backup_restore_btn) {
            // The answer arrives in onRequestPermissionsResult under
            // BACKUP_PERMISSION_REQUEST_CODE, and that method opens the backup dialog.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, BACKUP_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.settings_layout);

        packageName = this.getPackageName();
        // Built from the app's internal files directory, so it needs no storage permission.
        recordingsPath = getFilesDir() + fileSeparator + "recordings";

        loadingDialog = new ProgressDialogHelper(this);

        // The database stays open from here until close() near the end of onCreate.
        // getVersions must run in between.
        bibleVersionManager = BibleDatabase.getInstance(this);
        bibleVersionManager.open();

        displayButtons = (RadioGroup) findViewById(R.id.displayButtons);
        RadioGroup themeButtons = (RadioGroup) findViewById(R.id.themeRadios);

        resources = getResources();

        titleText = (TextView) findViewById(R.id.title_tv);

        ConstraintLayout debugAdLoader = (ConstraintLayout) findViewById(R.id.ad_loader);

        // Listeners are attached before the buttons are restored below, so each restoring
        // setChecked also runs onCheckedChanged and writes the preference back.
        themeButtons.setOnCheckedChangeListener(this);
        displayButtons.setOnCheckedChangeListener(this);
        dailyVersesText = (TextView) findViewById(R.id.daily_verses_tv);

        dailyVerseMorningButton = (RadioButton) findViewById(R.id.daily_verse_morning);
        dailyVerseEveningButton = (RadioButton) findViewById(R.id.daily_verse_evening);
        dailyVerseMorningAndEveningButton = (RadioButton) findViewById(R.id.daily_verse_morning_and_evening);

        displayTwiOnlyButton = (RadioButton) findViewById(R.id.displayTwiOnly);
        displayEnglishOnlyButton = (RadioButton) findViewById(R.id.displayEnglishOnly);
        displayBothButton = (RadioButton) findViewById(R.id.displayBoth);

        lightModeButton = (RadioButton) findViewById(R.id.lightMode);
        darkModeButton = (RadioButton) findViewById(R.id.darkMode);

        quizSoundStatusText = (TextView) findViewById(R.id.quiz_sound_status);

        layoutTitleSection = (RelativeLayout) findViewById(R.id.layout1);
        layoutLanguageSection = (RelativeLayout) findViewById(R.id.layout2);
        layoutThemeSection = (RelativeLayout) findViewById(R.id.layout3);
        layoutDailyVerseSection = (LinearLayout) findViewById(R.id.layout4);
        layoutRecordingSection = (LinearLayout) findViewById(R.id.layout5);
        layoutQuizSection = (RelativeLayout) findViewById(R.id.layout6);
        layoutVersionSection = (RelativeLayout) findViewById(R.id.layout7);

        // Packages listed in TimeUtils.HIDDEN_TITLE_PACKAGES hide both the title text and its
        // settings section.
        if (Arrays.asList(TimeUtils.HIDDEN_TITLE_PACKAGES).contains(this.getPackageName())) {
            titleText.setVisibility(View.GONE);
            layoutTitleSection.setVisibility(View.GONE);
        }

        settingsStore = PrefsManager.getInstance();
        refererCode = settingsStore.getString("referer_code_key");

        settingsStore.refresh();

        // The referrer block is hidden unless the flag is set; when shown, the code text is filled
        // only if a code is stored.
        if (settingsStore.getBoolean("old_audio_referrer_enabled")) {
            if (!refererCode.equals("")) {
                ((TextView) findViewById(R.id.referer_code)).setText(refererCode);
            }
        } else {
            findViewById(R.id.referrer_content).setVisibility(View.GONE);
        }

        rootLayout = (LinearLayout) findViewById(R.id.root);

        // Example: booksettings unset makes "Both" checked, and through onCheckedChanged "Both" is
        // stored from then on.
        if (settingsStore.getString("booksettings").equals("") || settingsStore.getString(
                "booksettings").equals("Both")) {
            displayBothButton.setChecked(true);
        } else if (settingsStore.getString("booksettings").equals(
                "English Only")) {
            displayEnglishOnlyButton.setChecked(true);
        } else {
            displayTwiOnlyButton.setChecked(true);
        }

        dailyVerseZoneGroup = (RadioGroup) findViewById(R.id.daily_verse_zone_settings);

        quizSoundSwitch = findViewById(R.id.quiz_sound_switch);
        dailyVersesSwitch = findViewById(R.id.daily_verses_switch);

        // Attached before setChecked below, so restoring the stored state also notifies
        // DailyVerseSwitchListener if it differs from the inflated state.
        dailyVersesSwitch.setOnCheckedChangeListener(new DailyVerseSwitchListener(this));

        // Read straight from SharedPreferences with a default of true, so daily verses count as
        // enabled until turned off.
        boolean dailyVerseActivated = PrefsManager.sharedPreferences.getBoolean("daily_verse_notification_enabled", true);
        int dailyVerseTimezone = settingsStore.getInt("daily_verse_notification_timezone");

        dailyVersesSwitch.setChecked(dailyVerseActivated);

        // 1 checks morning and 2 checks evening. Any other stored value checks
        // morning-and-evening.
        if (dailyVerseTimezone == 1) {
            dailyVerseMorningButton.setChecked(true);
            dailyVerseEveningButton.setChecked(false);
            dailyVerseMorningAndEveningButton.setChecked(false);
        } else if (dailyVerseTimezone == 2) {
            dailyVerseMorningButton.setChecked(false);
            dailyVerseEveningButton.setChecked(true);
            dailyVerseMorningAndEveningButton.setChecked(false);
        } else {
            dailyVerseMorningButton.setChecked(false);
            dailyVerseEveningButton.setChecked(false);
            dailyVerseMorningAndEveningButton.setChecked(true);
        }

        fontSizeSeekBar = (SeekBar) findViewById(R.id.fontSettings);

        languageText = findViewById(R.id.titleSettingsText);
        versionText = findViewById(R.id.versionSettingsText);
        fontSizeText = (TextView) findViewById(R.id.fontSizeText);
        fontPreviewText = (TextView) findViewById(R.id.fontPreview);

        findViewById(R.id.copy_referer_code_btn).setOnClickListener(this);
        findViewById(R.id.update_daily_verse_btn).setOnClickListener(this);
        findViewById(R.id.backup_restore_btn).setOnClickListener(this);

        // Attached before quizSoundSwitch is restored further down, so that restore also reaches
        // QuizSoundSwitchListener when the state changes.
        quizSoundSwitch.setOnCheckedChangeListener(new QuizSoundSwitchListener(this));

        // Attached before the progress is restored below, so FontSizeSeekBarListener also sees the
        // restored value.
        fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));

        toolbar = (Toolbar) findViewById(R.id.toolbarSettings);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        RadioGroup radioGroup = findViewById(R.id.default_language_settings);

        // Clear existing views
        radioGroup.removeAllViews();

        // The language choices are built from Constants.getPackageLanguages, one button each, with
        // the abbreviation as the tag that identifies the choice.
        for (PackageLanguage lang : Constants.getPackageLanguages()) {
            RadioButton radioButton = new RadioButton(this);

            // Set a tag based on the language abbreviation
            radioButton.setTag(lang.getAbbre());
            radioButton.setText(lang.getName());
            // Matches the theme, so the text stays readable on the dark background.
            if (settingsStore.getString("darkModeKey").equals("true") ||
                    Constants.isDarkModeEnabled) {
                radioButton.setTextColor(resources.getColor(R.color.white));
            } else {
                radioButton.setTextColor(resources.getColor(R.color.black));
            }

            // Check if this is the selected language

            boolean isSelected = false;
            // The match ignores case. With no match, or with nothing stored, no language button is
            // checked.
            if (settingsStore.getString("language_settings").equalsIgnoreCase(lang.getAbbre())) {
                isSelected = true;
            }
            radioButton.setChecked(isSelected);
            // Generate a unique ID for the RadioButton
            radioButton.setId(View.generateViewId());
            // Set layout params if needed
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT));

            radioGroup.addView(radioButton);
        }

        // Attached only after the loop, so checking the stored language while building the list
        // does not reach LanguageChangeListener.
        radioGroup.setOnCheckedChangeListener(new LanguageChangeListener(this));

        String languageTitle = settingsStore.getString("language_settings");
        // The stored abbreviation is turned into its display name. With no match the raw stored
        // value is shown; unset, the app runs in its default language (Config.setLanguageForApp).
        if (languageTitle.equals("")) {
            languageTitle = resources.getString(R.string.local_language_code_settings);
        }
        for (PackageLanguage language : Constants.getPackageLanguages()) {
            // Example: a stored abbreviation equal to an entry's getAbbre, in any case, shows that
            // entry's getName.
            if (language.getAbbre().equalsIgnoreCase(languageTitle)) {
                languageTitle = language.getName();
                break;
            }
        }

        languageText.setText(languageTitle);

        // Outside dark mode, a stored "dark" checks the dark button, and through onCheckedChanged
        // that switches the screen to dark and saves darkModeKey as "true". In dark mode the dark
        // button is checked.
        if (!settingsStore.getString("darkModeKey").equals("true") && !Constants.isDarkModeEnabled) {
            if (settingsStore.getString("themeSettings").equals("") || settingsStore.getString(
                    "themeSettings").equals("light")) {
                lightModeButton.setChecked(true);
                darkModeButton.setChecked(false);
            } else {
                lightModeButton.setChecked(false);
                darkModeButton.setChecked(true);
            }
        } else {
            // restored without the listener, which would store the night mode as a choice
            themeButtons.setOnCheckedChangeListener(null);
            darkModeButton.setChecked(true);
            themeButtons.setOnCheckedChangeListener(this);
        }

        // Set after QuizSoundSwitchListener was attached, so the listener runs if the stored value
        // differs from the layout's state.
        quizSoundSwitch.setChecked(settingsStore.isQuizSoundEnabled());

        // The label shows the NIV until the preferred English version below is restored;
        // versionDefault holds the font size.
        versionText.setText(resources.getString(R.string.niv));

        // A value that is not a number is logged and the seek bar keeps its layout progress. A
        // number above the bar's maximum is clamped by SeekBar.
        if (!settingsStore.getString("versionDefault").equals("")) {
            try {
                int fontSize = Integer.valueOf(settingsStore.getString("versionDefault"));
                fontSizeSeekBar.setProgress((int) fontSize);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            fontSizeSeekBar.setProgress(BibleTextAdapter.DEFAULT_TEXT_SIZE);
        }

        boolean isDarkModeEnabled = false;

        // After a stored dark theme is checked above, Constants.isDarkModeEnabled is already true,
        // so this branch also runs and the dark colours are applied again.
        if (PrefsManager.getInstance().getString("darkModeKey").equals(
                "true") || Constants.isDarkModeEnabled) {
            applyThemeColors(false);
            isDarkModeEnabled = true;
        }

        // isDarkModeEnabled picks the native ad template, and the result arrives in onLoad.
        loadTemplateAd(isDarkModeEnabled);

        // The English version choices are built for every package except the one named here.
        if (!packageName.equalsIgnoreCase("com.example.superenglishandmalagasybible")) {
            // GET PREFERED ENGLISH VERSION
            RadioGroup englishVersions = (RadioGroup) findViewById(R.id.english_versions);

            // Reads from the database opened at the start of onCreate, before the close below.
            ArrayList<BibleVersion> bibleVersionList = bibleVersionManager.getVersions(true);

            for (BibleVersion bibleVersion : bibleVersionList) {
                RadioButton radioButton = new RadioButton(this);

                if (!isDarkModeEnabled) {
                    radioButton.setTextColor(resources.getColor(R.color.black));
                } else {
                    radioButton.setTextColor(resources.getColor(R.color.colorWhite));
                }

                radioButton.setText(String.valueOf(bibleVersion.getTitle()));
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                // A 10 dp left margin, converted to pixels for this screen's density.
                params.leftMargin = MyApplication.dpToPx(10, this);
                // Attached before setChecked, so checking the preferred version while building the
                // list also reaches EnglishVersionCheckListener.
                radioButton.setOnCheckedChangeListener(new EnglishVersionCheckListener(this, bibleVersion));
                if (bibleVersion.isPreferedEnglishVersion()) {
                    radioButton.setChecked(true);
                }
                radioButton.setLayoutParams(params);
                radioButton.setId(View.generateViewId());
                englishVersions.addView(radioButton);
            }
        }

        bibleVersionManager.close();

        String adUnitId = resources.getString(R.string.interstitial_no_video);

        // Crée l’objet AdActivity avec les infos nécessaires
        AdActivity adActivity = new AdActivity(
                Config.createTransactionID(),
                Config.getSeed(),
                Config.getSalt(),
                "interstitial",
                "SettingsActivity",
                TimeUtils.getCurrentTime(),
                "init"
        );
        // SettingsInterstitialCallback gets this activity both as context and as the
        // AdDismissListener whose onAdDismissed closes the screen.
        InterstitialAd.load(this, adUnitId, MyApplication.getAdRequest(), new SettingsInterstitialCallback(this, this, adActivity));

        // The record is logged at its "init" stage, right after the load request is sent.
        Config.logAdActivity(this, adActivity);

    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed only if onLoad received one.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Cancels any pending refresh timer so it cannot fire after the activity is gone.
        adDisposables.dispose();
        visible = false;
        super.onDestroy();
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // A null ad counts as a failed load: adLoaded is cleared and no refresh is scheduled.
        if (nativeAd != null) {
            adLoaded = true;
            scheduleAdRefresh();
        } else {
            adLoaded = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning false skips both finish() and super; onAdDismissed finishes once the ad
                // is dismissed. Without an ad, finish() runs and the event still goes to super.
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    return false;
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Cleared before disposing so no later scheduleAdRefresh starts a timer while paused;
        // onResume sets it again and reschedules.
        visible = false;
        adDisposables.dispose();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BACKUP_PERMISSION_REQUEST_CODE) {
            // The backup dialog needs at least two results, and the first two must both be
            // granted. Any other outcome shows the denial message. From API 30 these storage
            // permissions add nothing (from 33 they are refused): the backup folder and a picked
            // file need none.
            if (Build.VERSION.SDK_INT >= 30 || grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                // Cancelable, so tapping outside or pressing back closes the dialog.
                backupDialog = ReaderDialogFragment.newInstance(
                        R.layout.backup_popup_layout,
                        new BackupDialogListener(this),
                        R.style.DeleteDialogAnimation);
                backupDialog.setCancelable(true);

                final FragmentManager fm = getSupportFragmentManager();
                final FragmentTransaction ft = fm.beginTransaction();
                // Any fragment already tagged "dialog" is removed in the same transaction, so only
                // one backup dialog is ever shown.
                final Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                // On the back stack, so back closes the dialog before it reaches onBackPressed.
                // show(ft, tag) commits the transaction.
                ft.addToBackStack(null);
                backupDialog.show(ft, "dialog");

            } else {
                // Shown for a denial, or when fewer than two results come back below API 30.
                MessageDialog.show(this,
                        getSupportFragmentManager(),
                        resources.getString(R.string.permission_denied_cancel_recording),
                        0);
            }
        }
    }

    @Override
    public void onResume() {
        // Must be set before scheduleAdRefresh, which does nothing while visible is false.
        visible = true;
        scheduleAdRefresh();

        super.onResume();
        // Runs after super.onResume every time the screen returns to the foreground, not only on
        // first start.
        Config.setLanguageForApp(this);
    }

    @Override
    public void onAdDismissed() {
        // Reached after the interstitial from back or up closes, and finishes the leave those
        // actions put off.
        finish();
    }

    public final void animateBackgroundColor(View view, int fromColor, int toColor) {
        // ArgbEvaluator blends each colour channel separately, so the colour moves smoothly from
        // fromColor to toColor over half a second.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorAnimation.setDuration(500); // Milliseconds
        colorAnimation.addUpdateListener(new ColorAnimationUpdater(view, colorAnimation));
        colorAnimation.start();
    }

    public final void scheduleAdRefresh() {
        // Every call first cancels the pending timer, so at most one refresh is ever waiting.
        adDisposables.dispose(); // Cancel any previous tasks

        if (visible && adLoaded) {
            adDisposables = new CompositeDisposable();
            // One-shot: it fires a single time after Config.AD_REFRESH_TIME milliseconds and
            // delivers on the main thread. Errors are dropped, and the timer starts again only
            // when scheduleAdRefresh is called again.
            Disposable adRefreshDisposable = Observable.timer(Config.AD_REFRESH_TIME, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AdRefreshTask(this), ErrorIgnoringConsumer.INSTANCE, NoopTask.instance);
            adDisposables.add(adRefreshDisposable);
        }
    }

    /**
     * isDark chooses the dark-mode template when true.
     */
    public final void loadTemplateAd(final boolean isDark) {
        // This activity is passed as Config.OnNativeAdLoaded, so the loaded ad, or null, comes
        // back through onLoad.
        Config.loadNativeAd(this, findViewById(R.id.template_ad), isDark, this, "SettingsActivity", false);
    }

    public final void openSelectedFile() {
        // An error toast is shown when no file was picked or the URI has no path.
        if (selectedFileUri == null ||
                selectedFileUri.getPath() == null) {
            AppDataHelper.showToast(this, resources.getString(R.string.unable_to_read_file));
        } else {
            File file = new File(FilePath.getPath(this, selectedFileUri));
            // The "\A" delimiter makes next() return the whole file as one token. An empty file
            // throws NoSuchElementException, so it ends in the error toast.
            try (Scanner scanner = new Scanner(file, "UTF-8")) {
                BibleDatabaseHelper helper = new BibleDatabaseHelper(this);
                // Any failure along the chain, such as an unresolvable path, text that is not
                // JSON, or JSON that is not an object, lands in the catch. The dialog then stays
                // open.
                int added = DocumentsRestore.restore(this, helper, helper.getWritableDatabase(),
                        JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject());
                backupDialog.dismiss();
                // The count returned by DocumentsRestore.restore is shown after the label.
                MessageDialog.show(this, getSupportFragmentManager(), resources.getString(R.string.documents_restored) + ": " + added, 1);
            } catch (Exception e) {
                AppDataHelper.showToast(this, resources.getString(R.string.unable_to_read_file));
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void applyThemeColors(boolean enable) {
        Window window = getWindow();
        // The translucent-status flag is cleared and the system-bar flag added, because
        // setStatusBarColor has an effect only with both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // true gives the light look and false the dark one. Each animation starts from a fixed
        // colour rather than the view's current colour, so a repeated call plays the same fade
        // again.
        if (enable) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            // The light toolbar fades from toolbarLight to colorPrimary, the reverse of the dark
            // branch.
            animateBackgroundColor(toolbar, getResources().getColor(R.color.toolbarLight), getResources().getColor(R.color.colorPrimary));
            layoutTitleSection.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            layoutLanguageSection.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            layoutThemeSection.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            layoutDailyVerseSection.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            layoutRecordingSection.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            layoutQuizSection.setBackground(resources.getDrawable(R.drawable.settings_background_border));
            layoutVersionSection.setBackground(resources.getDrawable(R.drawable.settings_background_border));

            // The root fades from the dark background to transparent. The dark branch below runs
            // the same fade in reverse.
            animateBackgroundColor(rootLayout, resources.getColor(R.color.darkModeEnglish), resources.getColor(android.R.color.transparent));
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkModeStatusBar));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            // The dark toolbar fades from colorPrimary to toolbarLight, while the sections switch
            // to the dark border drawable.
            animateBackgroundColor(toolbar, getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.toolbarLight));
            layoutTitleSection.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            layoutLanguageSection.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            layoutThemeSection.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            layoutDailyVerseSection.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            layoutRecordingSection.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            layoutQuizSection.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            layoutVersionSection.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));

            animateBackgroundColor(rootLayout, resources.getColor(android.R.color.transparent), resources.getColor(R.color.darkModeEnglish));
        }
    }

}
