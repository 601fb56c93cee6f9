/*
 * Creates or edits one row of the notes table. onCreate fills the fields from the reader's title
 * extra or, when note_id is present, from the stored note with that id. saveNote then checks both
 * fields and either updates that row or inserts a new one before closing the screen. Ads run
 * beside the editor: a native ad goes into adFrame, and each one that arrives starts a timer that
 * later hands this screen to AdCleanupConsumer. An interstitial is requested at start and shown on
 * back if one is still held. onDestroy cancels the timers and releases the native ad.
 */
package com.pelvatro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Note;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.felinkotek.superenglishspanishbible.R;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.helpers.AppDataHelper;
import app.listeners.AdCleanupConsumer;
import app.listeners.ErrorIgnoreConsumer;
import app.listeners.InterstitialLoadCallback;
import app.listeners.NoopTask;
import app.listeners.ads.AdDismissListener;
import app.listeners.database.BibleDatabaseHelper;
import app.listeners.utils.TimeUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes a new note (from the reader, extra add_from_reader_key = "Book ch:verses" as its title) or
 * edits one (extra note_id) in my_notes.
 */
public class NoteEditor extends BaseView implements Config.OnNativeAdLoaded, AdDismissListener {
    public EditText titleInput, contentInput;
    /**
     * -1 means a new note. Any value above -1 makes saveNote update the row with that _id instead
     * of inserting.
     */
    public int noteId = -1;
    public BibleDatabaseHelper databaseHelper;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public FrameLayout adFrame;
    public boolean adShowing = true;
    /**
     * Collects the refresh timers started in onLoad so onDestroy can cancel them all at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_editor);
        titleInput = findViewById(R.id.note_title);
        contentInput = findViewById(R.id.note_content);
        adFrame = findViewById(R.id.template_ad);
        databaseHelper = new BibleDatabaseHelper(this);
        // Set first so a note started from the reader gets its reference as title; for an edited
        // note the stored title overwrites it below. A missing extra leaves the field empty.
        titleInput.setText(getIntent().getStringExtra("add_from_reader_key"));
        noteId = getIntent().getIntExtra("note_id", -1);
        if (noteId > -1) {
            // Scans every note for the matching id. If none matches, the fields keep the values
            // set above, and a later save updates zero rows.
            for (Note note : databaseHelper.getNotes(databaseHelper.getReadableDatabase())) {
                if (note.getId() == noteId) {
                    titleInput.setText(note.getTitle());
                    contentInput.setText(note.getContent());
                }
            }
        }
        findViewById(R.id.save_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });
        setAdVisible(true);
        // The same AdActivity record is given to InterstitialLoadCallback and then logged with
        // Config.logAdActivity right after the load request, tagged "init".
        AdActivity log = new AdActivity(Config.createTransactionID(), Config.getSeed(), Config.getSalt(),
                "interstitial", "NoteEditor", TimeUtils.getCurrentTime(), "init");
        InterstitialAd.load(this, getString(R.string.interstitial_no_video), MyApplication.getAdRequest(),
                new InterstitialLoadCallback(this, this, log));
        Config.logAdActivity(this, log);
    }

    /**
     * Saves the note; both fields are required.
     */
    public void saveNote() {
        // Both fields are trimmed, so input made only of spaces counts as empty and blocks saving
        // with a toast.
        String title = titleInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();
        if (title.isEmpty() || content.isEmpty()) {
            AppDataHelper.showToast(this, getString(R.string.all_fields_required));
            return;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        // Editing resets sync_status to 0. A new row instead gets a creation time and a random
        // UUID in _uid, and its sync_status is left to the table.
        if (noteId > -1) {
            values.put("sync_status", 0);
            db.update(BibleDatabaseHelper.NOTES_TABLE, values, "_id=?", new String[]{String.valueOf(noteId)});
        } else {
            values.put("dateCreated", TimeUtils.getCurrentTime());
            values.put("_uid", UUID.randomUUID().toString());
            db.insert(BibleDatabaseHelper.NOTES_TABLE, null, values);
        }
        // The toast and finish run after either branch, whatever number of rows the update or
        // insert actually changed.
        AppDataHelper.showToast(this, getString(R.string.settings_saved));
        finish();
    }

    /**
     * Shows (loading a fresh native ad) or hides the ad frame.
     */
    public void setAdVisible(boolean visible) {
        // Showing the frame also requests a new native ad every time, using
        // BibleReader.isDarkMode() for the template. Hiding it only sets GONE and does not release
        // nativeAd.
        adFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible)
            Config.loadNativeAd(this, adFrame, BibleReader.isDarkMode(), this, "NoteEditor", false);
    }

    @Override
    public void onLoad(NativeAd ad) {
        // Keeps the latest ad so onDestroy can destroy it.
        nativeAd = ad;
        // One-shot timer: after Config.AD_REFRESH_TIME milliseconds it emits once on the main
        // thread into AdCleanupConsumer. ErrorIgnoreConsumer drops errors, and completion does
        // nothing.
        disposables.add(Observable.timer(Config.AD_REFRESH_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdCleanupConsumer(this), ErrorIgnoreConsumer.INSTANCE, NoopTask.instance));
    }

    @Override
    public void onAdDismissed() {
        // Cleared once the interstitial is dismissed so a later back press does not show it again.
        interstitialAd = null;
    }

    @Override
    public void onBackPressed() {
        // A held interstitial is shown first. super.onBackPressed runs in both cases, so the
        // screen closes either way.
        if (interstitialAd != null)
            interstitialAd.show(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled before the native ad is destroyed, so none fires on a destroyed
        // screen.
        disposables.dispose();
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }
}
