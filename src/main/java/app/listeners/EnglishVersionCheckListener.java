/*
 * Checked-change handler for one English version option in settings. It shows that version's title
 * and, when needed, makes it the only preferred English row in bible_versions.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.BibleVersion;

/**
 * Makes the checked version the preferred English version, the one the reader opens with.
 */
public final class EnglishVersionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;
    public final BibleVersion version;

    public EnglishVersionCheckListener(Settings settings, BibleVersion version) {
        this.settings = settings;
        this.version = version;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking is ignored; the listener of the newly checked option does the work.
        if (!checked) {
            return;
        }
        settings.versionText.setText(version.getTitle());
        if (!version.isPreferedEnglishVersion()) {
            settings.bibleVersionManager.open();
            // The CASE sets 1 on the row whose table_name matches and 0 on every other English
            // row; local-language rows are not touched.
            settings.bibleVersionManager.database.execSQL("UPDATE bible_versions SET is_english_prefered="
                    + "(CASE WHEN table_name=? THEN 1 ELSE 0 END) WHERE is_local_lang=0", new Object[]{version.getTablename()});
            settings.bibleVersionManager.close();
        }
    }
}
