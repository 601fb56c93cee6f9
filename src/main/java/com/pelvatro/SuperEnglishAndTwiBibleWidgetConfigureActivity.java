/*
 * Widget setup screen. The result is set to cancelled first, and the widget id is read from the
 * launching extras. Radio groups then update themeSetting and displayOption through
 * ThemeRadioListener and LanguageRadioListener, and englishVersion through the inline listener.
 * Version buttons come from BibleDatabase.getVersions(true), with the preferred English version
 * pre-checked. WidgetConfirmClickListener receives this activity with these public fields when
 * confirm is pressed.
 */
package com.pelvatro;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.dataModels.BibleVersion;

import app.listeners.LanguageRadioListener;
import app.listeners.ThemeRadioListener;
import app.listeners.WidgetConfirmClickListener;
import app.listeners.database.BibleDatabase;
import app.listeners.utils.PrefsManager;

/**
 * Chooses the widget's theme, languages and English version when the widget is placed.
 */
public class SuperEnglishAndTwiBibleWidgetConfigureActivity extends AppCompatActivity {
    /**
     * Static, so the last id read is shared by all instances. It stays INVALID_APPWIDGET_ID when
     * the screen is launched without extras.
     */
    public static int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public PrefsManager preferences;
    /**
     * These defaults hold if no radio is ever touched: theme "false", display "Both" and
     * niv_english.
     */
    public String themeSetting = "false";
    public String displayOption = "Both";
    public String englishVersion = "niv_english";
    public LinearLayout lightModeLayout;
    public LinearLayout darkModeLayout;
    public LinearLayout englishVersionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // backing out leaves the widget unplaced
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_configure_layout);
        preferences = PrefsManager.getInstance();
        if (getIntent().getExtras() != null) {
            appWidgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        lightModeLayout = findViewById(R.id.light_mode_preview);
        darkModeLayout = findViewById(R.id.dark_mode_preview);
        englishVersionLayout = findViewById(R.id.english_version_layout);
        ((RadioGroup) findViewById(R.id.themeRadios)).setOnCheckedChangeListener(new ThemeRadioListener(this));
        ((RadioGroup) findViewById(R.id.displayButtons)).setOnCheckedChangeListener(new LanguageRadioListener(this));

        RadioGroup versions = findViewById(R.id.english_versions);
        BibleDatabase bibleDatabase = BibleDatabase.getInstance(this);
        bibleDatabase.open();
        for (BibleVersion version : bibleDatabase.getVersions(true)) {
            RadioButton button = new RadioButton(this);
            button.setText(version.getTitle());
            // The tag carries the table name, which the change listener reads back.
            button.setTag(version.getTablename());
            // The button must be added before check(), because the RadioGroup gives a child
            // without an id a generated one when it is added.
            versions.addView(button);
            if (version.isPreferedEnglishVersion()) {
                // If several versions are marked preferred, the last one stays checked and stored.
                versions.check(button.getId());
                englishVersion = version.getTablename();
            }
        }
        // Attached after the loop, so the initial check does not fire it; englishVersion was
        // already set directly above.
        versions.setOnCheckedChangeListener((group, id) -> englishVersion = String.valueOf(findViewById(id).getTag()));
        findViewById(R.id.widget_confirm_btn).setOnClickListener(new WidgetConfirmClickListener(this));
    }
}
