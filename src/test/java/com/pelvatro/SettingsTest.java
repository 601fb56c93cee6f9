/*
 * Covers the Settings screen. The settings() helper builds the activity and drains the main
 * looper, so values loaded after setup are in place. Each test reads results back through
 * PrefsManager, BibleDatabase or a second Settings instance. The tests check four things: layout,
 * theme, version, font size and quiz sound persist and come back on reload; a language change
 * happens only on confirm and then restarts at MainActivity; the daily-verse update needs a
 * registered user and reaches the TestServer; and a backup file written from the notes tables
 * brings back a deleted note.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.felinkotek.superenglishspanishbible.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.listeners.database.BibleDatabase;
import app.listeners.database.BibleDatabaseHelper;
import app.listeners.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TestServer server = new TestServer();

    static Settings settings() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Runs the work the activity posted during setup, so fields read right after this call
        // already show stored values.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void layoutThemeVersionFontAndQuizSoundAreStored() {
        Settings settings = settings();
        PrefsManager prefs = PrefsManager.getInstance();
        // With nothing stored yet, the font size starts at 16 on both the seek bar and its label.
        assertEquals(16, settings.fontSizeSeekBar.getProgress());
        assertEquals("16", settings.fontSizeText.getText().toString());
        settings.findViewById(R.id.displayEnglishOnly).performClick();
        assertEquals("English Only", prefs.getString("booksettings"));
        settings.findViewById(R.id.darkMode).performClick();
        // Dark mode is stored as the string true under darkModeKey, not as a boolean.
        assertEquals("true", prefs.getString("darkModeKey"));

        RadioGroup versions = settings.findViewById(R.id.english_versions);
        // Picking the second English version must show KJV, uncheck the first button, and make
        // kjv_english the database's default version.
        versions.getChildAt(1).performClick();
        assertEquals("KJV", settings.versionText.getText().toString());
        assertFalse(((RadioButton) versions.getChildAt(0)).isChecked());
        BibleDatabase bible = BibleDatabase.getInstance(settings);
        bible.open();
        assertEquals("kjv_english", bible.getDefaultVersion().getTablename());

        SeekBar font = settings.findViewById(R.id.fontSettings);
        // Calls the listener directly with fromUser true, as a drag to 22 would; the value is
        // stored under the key versionDefault.
        shadowOf(font).getOnSeekBarChangeListener().onProgressChanged(font, 22, true);
        assertEquals("22", prefs.getString("versionDefault"));
        // One click must leave quiz sound disabled, so it starts enabled.
        settings.quizSoundSwitch.performClick();
        assertFalse(prefs.isQuizSoundEnabled());

        // A fresh instance must restore version, font size and dark mode from storage, since it
        // shares no views with the first.
        Settings again = settings();
        assertEquals("KJV", again.versionText.getText().toString());
        assertEquals(22, again.fontSizeSeekBar.getProgress());
        assertTrue(again.darkModeButton.isChecked());
        RadioGroup versionsAgain = again.findViewById(R.id.english_versions);
        // Clicking the first button after the reload must uncheck the restored KJV button, so the
        // restored check state still behaves as a single choice.
        versionsAgain.getChildAt(0).performClick();
        assertFalse(((RadioButton) versionsAgain.getChildAt(1)).isChecked());
    }

    @Test
    public void languageIsAppliedOnlyOnConfirm() {
        Settings settings = settings();
        RadioGroup languages = settings.findViewById(R.id.default_language_settings);
        // Language buttons are looked up by their locale tag rather than by position in the group.
        RadioButton english = languages.findViewWithTag("en");
        english.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling must leave language_settings empty and undo the radio check that the click
        // made.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PrefsManager.getInstance().getString("language_settings"));
        assertFalse(english.isChecked());

        english.performClick();
        // Confirming stores en, switches the activity's string resources to English and starts
        // MainActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", PrefsManager.getInstance().getString("language_settings"));
        assertEquals("Settings", settings.getString(R.string.settings));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A second instance repeats the flow with es, after which the same string resource reads
        // in Spanish.
        Settings again = settings();
        ((RadioButton) ((RadioGroup) again.findViewById(R.id.default_language_settings)).findViewWithTag("es")).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ajustes", again.getString(R.string.settings));
    }

    @Test
    public void dailyVerseNeedsARegisteredUserAndIsSentToTheServer() {
        Settings settings = settings();
        // Without a registered user, the update button only shows an alert.
        settings.findViewById(R.id.update_daily_verse_btn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Once a user is registered, the same button sends the evening choice to the server.
        MainActivityTest.register();
        settings.dailyVerseEveningButton.performClick();
        settings.findViewById(R.id.update_daily_verse_btn).performClick();
        // Waits until the activity shows a message as read by MainActivityTest.message; the
        // evening choice must then be stored as 2.
        TestServer.await(() -> MainActivityTest.message(settings) != null);
        assertEquals(2, PrefsManager.getInstance().getInt("daily_verse_notification_timezone"));
    }

    @Test
    public void backupWritesAFileThatRestoresTheDocuments() throws Exception {
        // Rows are written straight through a helper on the same application, so the backup has a
        // note and a voice note to carry.
        BibleDatabaseHelper helper = new BibleDatabaseHelper(RuntimeEnvironment.getApplication());
        ContentValues note = new ContentValues();
        note.put("title", "Prayer");
        note.put("content", "Give thanks");
        note.put("_uid", "n1");
        helper.getWritableDatabase().insert("my_notes", null, note);
        ContentValues voiceNote = new ContentValues();
        voiceNote.put("voiceFileName", "deleted.3gp");
        helper.getWritableDatabase().insert("my_voice_notes", null, voiceNote);
        Settings settings = settings();
        // The button asks for storage permissions, and the result is fed in by hand with the
        // request code that Settings answers by opening backupDialog.
        settings.findViewById(R.id.backup_restore_btn).performClick();
        // the system refuses these storage permissions from API 33 (the test's SDK is 35)
        settings.onRequestPermissionsResult(3, new String[]{"r", "w"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Idling lets the dialog that the permission result posted appear before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        settings.backupDialog.getView().findViewById(R.id.start_backup_btn).performClick();
        TestServer.await(() -> MainActivityTest.message(settings) != null);
        // Takes the first entry of the parent directory of what createBackupFolder returns,
        // relying on that directory holding the new backup as its first listed file.
        File backup = settings.createBackupFolder().getParentFile().listFiles()[0];

        // Emptying my_notes means the final read can only succeed if the content came back from
        // the file.
        helper.getWritableDatabase().delete("my_notes", null, null);
        // The permission result is sent again to reopen the backup dialog, this time for restore.
        settings.onRequestPermissionsResult(3, new String[]{"r", "w"},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        settings.backupDialog.getView().findViewById(R.id.restore_radio).performClick();
        settings.backupDialog.getView().findViewById(R.id.choose_file_btn).performClick();
        // The file chooser request is answered with RESULT_OK and a file Uri of the backup, as a
        // user's pick would be.
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(chooser, Settings.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        // No wait follows this click, so the restore must be finished by the time the click
        // returns.
        settings.backupDialog.getView().findViewById(R.id.start_backup_btn).performClick();
        assertEquals("Give thanks", helper.getNotes(helper.getWritableDatabase()).get(0).getContent());
    }
}
