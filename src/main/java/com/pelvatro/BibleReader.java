package com.pelvatro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.core.models.AdController;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.ShareModel;
import com.pelvatro.quiz.components.DisallowInterceptView;
import com.pelvatro.quiz.components.fbuttons.FloatingMenuButton;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.AudioSpeed;
import com.pelvatro.quiz.models.CheckAudioAvailability;
import com.pelvatro.quiz.models.DownloadAudioPayload;
import com.pelvatro.quiz.models.responses.CheckAudioAvailabilityResponse;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.helpers.AppDataHelper;
import app.listeners.AudioAvailabilityDialogListener;
import app.listeners.AudioCompletionListener;
import app.listeners.AudioDownloadCallback;
import app.listeners.BookmarkDialogSetup;
import app.listeners.BookPickClickListener;
import app.listeners.BookmarkSaveTask;
import app.listeners.ChapterLoadTask;
import app.listeners.ChapterScrollListener;
import app.listeners.DialogCancelListener;
import app.listeners.DictionaryDownloadClickListener;
import app.listeners.DisclosureAgreeListener;
import app.listeners.DisclosureDenyListener;
import app.listeners.FabStaticClickListener;
import app.listeners.FontStyleCallback;
import app.listeners.ReaderInterstitialLoadCallback;
import app.listeners.NativeAdLoadListener;
import app.listeners.NativeAdRefreshConsumer;
import app.listeners.NoopTask;
import app.listeners.PlaybackSpeedClickListener;
import app.listeners.ReaderPlaybackSetup;
import app.listeners.ReaderToggleListener;
import app.listeners.RunOnUiThreadTask;
import app.listeners.SearchSheetClickListener;
import app.listeners.SeekbarCloseListener;
import app.listeners.VerseSearchTask;
import app.bible.ui.BibleTextAdapter;
import app.bible.ui.VerseAdapter;
import app.listeners.ads.AdDismissListener;
import app.core.listeners.AudioPermissionStore;
import app.listeners.callbacks.ChapterChangeListener;
import app.listeners.database.BibleDatabase;
import app.listeners.database.BibleDatabaseHelper;
import app.listeners.dialogs.ProgressDialogHelper;
import app.listeners.dialogs.ReaderDialogFragment;
import app.listeners.dialogs.MessageDialog;
import app.listeners.fragments.NewTestamentFragment;
import app.listeners.fragments.OldTestamentFragment;
import app.listeners.utils.AudioSpeedTypeToken;
import app.listeners.utils.CompareDialogHelper;
import app.listeners.utils.CompareScrollListener;
import app.listeners.utils.CompareToggleListener;
import app.listeners.utils.CompareVersionClickListener;
import app.listeners.utils.PrefsManager;
import app.listeners.utils.TimeUtils;

import christian.community.callbacks.ErrorIgnoringConsumer;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own search TextWatcher, its own click listener for next, back, brightness,
 * sheet-back and add-note views, the ExoPlayer event listener and the reader's native-ad callback,
 * so all of those events arrive as methods of this class.
 */
public class BibleReader extends BaseView implements TextWatcher, View.OnClickListener, Player.EventListener,
        ChapterChangeListener, AdDismissListener, Config.OnNativeAdLoaded {

    public Toolbar toolbar;
    /**
     * Verses of the current chapter from currentTable. loadTexts and refreshVersionTexts replace
     * the whole list, and for English audio its order is the order of the playback queue.
     */
    public List<BibleTextModel> englishTexts = new ArrayList<>();
    /**
     * Verses from the niv_spanish table for the same chapter. AudioPlayListener builds the local
     * audio queue from it, and showAudioChooser inspects its first entry to decide whether to ask
     * the server.
     */
    public List<BibleTextModel> twiTexts = new ArrayList<>();
    public BibleDatabase bibleDb;
    public String bookEnglishTitle = "";
    public String bookTwiTitle = "";
    /**
     * Number of chapters in the book, which is the limit for the next button. It is 0 only if
     * neither the extras nor Constants.allBooks supply it.
     */
    public int chapterCount = 0;
    /**
     * The chapter whose texts are loaded. loadChapter updates it, and audio paths, share text,
     * note references and server requests all read it.
     */
    public int chapter = 0;
    /**
     * English table for the English column. onCreate overwrites this default with the database's
     * default version, and the version menu switches it between niv_english and kjv_english.
     */
    public String currentTable = "niv_english";
    /**
     * Static and shared by every instance. onCreate replaces it with a new list, and each entry is
     * one selected verse in one language, so the same verse can appear once per language.
     */
    public static List<ShareModel> selectedVerses;
    /**
     * Index of the verse being played, taken from the player's window index. It is reset to 0 when
     * playback ends.
     */
    public int currentVerse = 0;
    public boolean adLoaded = false;
    public Display display;
    public FloatingActionButton menuFab, bookmarkFab, shareFab, copyFab, addNoteFab, compareFab;
    public static FloatingMenuButton floatingMenu;

    /**
     * Bookmark colour choice as a string from "1" to "5". WidgetSelectListener sets it, and so
     * does showBookmarkDialog when it finds an existing bookmark's colour.
     */
    public String selectedWidget = "1";
    public EditText bookmarkTitleInput, noteInput;
    /**
     * Counter that next and back move. It starts at the launch chapter only on the normal route
     * and stays 1 for bookmark launches, whose next and back buttons are hidden.
     */
    public int currentChapter = 1;
    /**
     * verseRange stays empty unless a quick-verse, deep-search or bookmark launch supplied a
     * range. It is passed as the verse filter to getTextsWithBookId.
     */
    public String pathSeparator = File.separator, verseRange = "";
    public ConstraintLayout nextPrevContainer;
    public PlayerView playerView;
    public ExoPlayer exoPlayer;
    public EditText searchInput;
    public BottomSheetBehavior bottomSheetBehavior;
    public DisallowInterceptView bottomSheet;
    public LinearLayout brightnessContainer;
    public SeekBar brightnessSeekBar;
    public ImageButton brightnessCloseButton;
    public Button brightnessDefaultButton;
    public ChapterAdapter chapterAdapter;
    public RecyclerView chapterRecycler;
    /**
     * Chapter numbers shown in the sheet's grid, plus a companion list. The sheet callback empties
     * both whenever the sheet hides or collapses.
     */
    public ArrayList<Integer> chapterNumbers = new ArrayList<>(),
            chapterSelections = new ArrayList<>();
    /**
     * Both flags are set from the launch extras and, like a bookmark launch, hide next and back
     * and switch the title to chapter and range.
     */
    public boolean quickVerseMode, deepSearchMode;
    public RelativeLayout textSizePanel, playerContainer;
    /**
     * Dark mode holds when the stored darkModeKey is the string "true" or the global Constants
     * flag is set. The method is called afresh at every use rather than cached.
     */
    public static boolean isDarkMode() { // method for checking whether dark mode currently enabled or not
        PrefsManager prefs = PrefsManager.getInstance();
        return prefs.getString("darkModeKey").
                equals("true") ||Constants.isDarkModeEnabled; }
    public AdController adController;

    /**
     * True between onResume and onPause. scheduleAdRefresh starts a timer only while it is true.
     */
    public boolean resumed = true;
    public InterstitialAd interstitialAd;
    /**
     * Guards the sheet ad. onSlide sets it when a load starts and the sheet callback clears it
     * when the sheet hides, so one drag starts at most one load.
     */
    public boolean nativeAdLoading = false;
    /**
     * Holds the ad refresh timer. A disposed CompositeDisposable disposes anything added to it
     * later, so scheduleAdRefresh creates a new one before adding a timer.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public Resources resources;// for all resources (e.g strings, colors, images) in app
    public PrefsManager preferences;

    public FrameLayout templateAd, templateAdSheet; // for native ad
    public ImageView bottomSheetBackButton; // back button on bottom sheet
    public ReaderDialogFragment audioLanguageDialog, bookmarkDialog, fontStyleDialog, audioAvailabilityDialog;
    public TextView audioSpeedController;
    public NativeAd nativeAd; // native ad in the bottom sheet
    /**
     * The reader's own native ad as delivered to onLoad, kept apart from nativeAd in the sheet.
     * onDestroy destroys it.
     */
    public NativeAd loadedNativeAd;
    public ViewPager pager; // view pager for switching fragment
    public OldTestamentFragment oldTestamentTab; // tab for displaying books of old testament
    public NewTestamentFragment newTestamentTab; // tab for displaying books of new testament
    /**
     * Each adapter is bound to two recyclers, the side-by-side column and the single-language
     * view. One notifyDataSetChanged therefore refreshes both.
     */
    public VerseAdapter englishAdapter; // for English texts
    public BibleTextAdapter twiAdapter; // for twi texts

    public TabLayout tabLayout;
    /**
     * When audioTable is niv_spanish, this chooses the AKUAPEMTWI folder and audio2 file names
     * over the ASANTETWI folder and audio1 names.
     */
    public boolean akuapemAudio = false;

    public BibleDatabaseHelper databaseHelper;
    /**
     * Writable bookmark database from databaseHelper. showBookmarkDialog closes it, so each user
     * reopens it with getWritableDatabase when isOpen is false.
     */
    public SQLiteDatabase database;
    public TextView actionBarTitle;
    /**
     * audioFolderPath is set in onCreate under getFilesDir. audioTable names the table whose audio
     * is queued, and the path and highlight code compare it by string.
     */
    public String audioFolderPath, audioTable = "niv_spanish";
    public ProgressDialogHelper progressDialog;
    public MenuItem versionNivItem, versionKjvItem, audioItem;
    public GridLayout bothLanguagesGrid;
    /**
     * Saved playback speed for the chosen audio table, or null for normal speed.
     */
    public AudioSpeed audioSpeed;
    /**
     * Player for the short prompt clips, separate from exoPlayer. It is released before any new
     * prompt, download, availability check or chapter playback.
     */
    public MediaPlayer mediaPlayer;
    public CoordinatorLayout frameContent;
    public RecyclerView englishRecycler, twiRecycler, englishOnlyRecycler, twiOnlyRecycler;
    /**
     * Id of the bookmark that launched the reader, or -1 for other launches. Any value of 0 or
     * more selects bookmark mode in onCreate and loadTexts.
     */
    public int bookmarkId = -1;
    public TextView titleText;
    /**
     * Arrows animated beside the prompt clips. The Dark pair is used when playHelperSound is asked
     * for dark arrows.
     */
    public ImageView helperArrowEnglish, helperArrowTwi, helperArrowEnglishDark, helperArrowTwiDark;
    public Book book;
    public int initialChapter = chapter;

    /**
     * Static so that code holding no instance can call it. It reads the static selectedVerses and
     * floatingMenu, which onCreate assigns, so it must not run before onCreate.
     */
    @SuppressLint("RestrictedApi")
    public static void updateMenuVisibility() {
        if (BibleReader.selectedVerses.size() < 1)
            floatingMenu.hideMenu();
        else
            floatingMenu.showMenu();
    }

    /**
     * Handles both the save and the cancel button of the bookmark dialog. It carries the bookmark
     * id, code and verse label that showBookmarkDialog found, for BookmarkSaveTask to read.
     */
    public class BookmarkSaveListener implements View.OnClickListener { // listener for saving
        public int bookmarkId;
        public String bookmarkCode, verses;
        /**
         * The outer activity is kept as a field so that code handed this listener, such as
         * BookmarkSaveTask, can reach the reader.
         */
        public BibleReader reader = BibleReader.this;

        public BookmarkSaveListener(int bookmarkId, String bookmarkCode, String bookmarkTitle, String verses) {
            this.bookmarkId = bookmarkId;
            this.bookmarkCode = bookmarkCode;
            this.verses = verses;
        }
        @Override
        public void onClick(View view) {
            int vId = view.getId();

            String title = reader.bookmarkTitleInput.getText().toString();
            // An empty title stops only the save. A cancel tap with an empty title still falls
            // through and dismisses the dialog.
            if (title.equals("") &&
                    vId == R.id.saveBookmarkButton) { // check if title wasn't provided
                try {
                    // The toast is the fallback when the message dialog cannot be shown.
                    MessageDialog.show(reader, reader.getSupportFragmentManager(),
                            reader.resources.getString(R.string.enter_bookmark_title), 0);
                } catch (Exception ex) {
                    AppDataHelper.showToast(reader, reader.resources.getString(R.string.enter_bookmark_title));
                }
                return;
            }
            String note = reader.noteInput.getText().toString();

            // showBookmarkDialog closes the database after its lookup, so it is reopened here
            // before the save runs.
            if (!reader.database.isOpen()) {
                reader.database = reader.databaseHelper.getWritableDatabase();
            }
            if (vId == R.id.saveBookmarkButton) {
                // The progress dialog is shown before the save, which is posted to the UI thread
                // because it ends with dialog and list updates. onPause dismisses it if the activity
                // leaves.
                reader.progressDialog.show("Validating...");
                reader.runOnUiThread(new BookmarkSaveTask(this, title, note));
            } else if (vId == R.id.cancelButton) {
                if (reader.bookmarkDialog != null)
                    reader.bookmarkDialog.dismiss();
            }
        }
    }

    /**
     * Each of the five colour ids sets selectedWidget to its number and shows only the marker at
     * index number minus 1, hiding the others. For bk_widget_3 that is index 2.
     */
    public class WidgetSelectListener implements View.OnClickListener { // listener for selecting shape color
        public TextView[] widgetViews; // all views

        /**
         * The array is expected in colour order, one view per colour. The loops stop at its
         * length, so a shorter array shows no marker for the later colours.
         */
        public WidgetSelectListener(TextView[] widgetViews) {
            this.widgetViews = widgetViews;
        }
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bk_widget_1) {
                selectedWidget = "1";
                for (int i = 0; i < widgetViews.length; i++) {
                    if (i == 0)
                        widgetViews[i].setVisibility(View.VISIBLE);
                    else
                        widgetViews[i].setVisibility(View.GONE);
                }
            } else if (id == R.id.bk_widget_2) {
                selectedWidget = "2";
                for (int i = 0; i < widgetViews.length; i++) {
                    if (i == 1)
                        widgetViews[i].setVisibility(View.VISIBLE);
                    else
                        widgetViews[i].setVisibility(View.GONE);
                }
            } else if (id == R.id.bk_widget_3) {
                selectedWidget = "3";
                for (int i = 0; i < widgetViews.length; i++) {
                    if (i == 2)
                        widgetViews[i].setVisibility(View.VISIBLE);
                    else
                        widgetViews[i].setVisibility(View.GONE);
                }
            } else if (id == R.id.bk_widget_4) {
                selectedWidget = "4";
                for (int i = 0; i < widgetViews.length; i++) {
                    if (i == 3)
                        widgetViews[i].setVisibility(View.VISIBLE);
                    else
                        widgetViews[i].setVisibility(View.GONE);
                }
            } else if (id == R.id.bk_widget_5) {
                selectedWidget = "5";
                for (int i = 0; i < widgetViews.length; i++) {
                    if (i == 4)
                        widgetViews[i].setVisibility(View.VISIBLE);
                    else
                        widgetViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One class serves both buttons, and copyToClipboard chooses the clipboard over a share
     * chooser.
     */
    public class ShareCopyListener implements View.OnClickListener { // listener for clicking share or copy button

        public boolean copyToClipboard;
        public ShareCopyListener(boolean copyToClipboard) {
            this.copyToClipboard = copyToClipboard;
        }
        @Override
        public void onClick(View v) {
            // Nothing happens without a selection. The header names both book titles, and each
            // selected entry adds a language label, chapter:verse and its text. For example,
            // chapter 3 verse 5 in English gives "English \n3:5 " followed by the verse text.
            if (selectedVerses.size() > 0) {
                String header = bookEnglishTitle + " | " + bookTwiTitle + "\n",
                        share = "";

                header = header + "\n"; // create headline

                // Entries keep their selection order, so an English and a local pick of the same
                // verse both appear, one under each language label.
                for (ShareModel shareModel: selectedVerses) {
                    share = share + (shareModel.isEnglish() ? "English \n" :
                            resources.getString(R.string.local) + "\n") + chapter + ":" +
                            shareModel.getVersenum() + " " + shareModel.getText() + "\n \n";
                }
                share = share + "\n"; // new line
                share += resources.getString(R.string.to_install_app); // get way to install app
                share = share + "\n"; // new line
                // The text ends with the install line and a store link built from getPackageName.
                share += "\n https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";

                // The selection is cleared and the adapters refreshed before the copy or share is
                // tried, so a failed attempt still empties the selection.
                selectedVerses.clear(); // clear selection
                updateMenuVisibility(); // hide menu
                englishAdapter.notifyDataSetChanged(); // update changes
                twiAdapter.notifyDataSetChanged(); // update changes

                if (copyToClipboard) { // if copying request is made
                    boolean success = false;
                    // Any exception from the clipboard service leaves success false, and the error
                    // toast is shown.
                    try {
                        ((ClipboardManager) BibleReader.this.getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText(BibleReader.this.getResources()
                                        .getString(R.string.app_name), header + share));
                        success = true;
                    } catch (Exception ignored) {}
                    if (success) // check if text has been copied to clipboard
                        AppDataHelper.showToast(BibleReader.this, resources.getString(R.string.text_copied));
                    else
                        AppDataHelper.showToast(BibleReader.this, resources.getString(R.string.error_when_copying_text));
                } else { // if share is clicked
                    // The subject is the header alone and the body is header plus verses. A
                    // failure to start the chooser is swallowed without a message.
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, header);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, header + share);
                        BibleReader.this.startActivity(Intent.createChooser(sendIntent, resources.getString(R.string.choose_app_to_share)));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * The flags come from the availability response. Every tap dismisses the dialog, but a
     * download is requested only when that voice is available.
     */
    public class AudioChooserListener implements View.OnClickListener { // listener for clicking audio chooser
        public boolean nivEnabled, kjvEnabled, asanteEnabled, akuapemEnabled;

        public AudioChooserListener(boolean nivEnabled, boolean kjvEnabled, boolean asanteEnabled, boolean akuapemEnabled) {
            this.nivEnabled = nivEnabled;
            this.kjvEnabled = kjvEnabled;
            this.asanteEnabled = asanteEnabled;
            this.akuapemEnabled = akuapemEnabled;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            BibleReader.this.audioAvailabilityDialog.dismiss();
            if (id == R.id.niv) {
                if (nivEnabled)
                    downloadAudio(BibleReader.this, "niv_english", bookEnglishTitle, chapter, false);
            } else if (id == R.id.kjv) {
                if (kjvEnabled)
                    downloadAudio(BibleReader.this, "kjv_english", bookEnglishTitle, chapter, false);
            } else if (id == R.id.twiAsante) {
                if (asanteEnabled)
                    downloadAudio(BibleReader.this, "niv_spanish", bookTwiTitle, chapter, false);
            } else if (id == R.id.twiAkuapem) {
                // Both local voices use the niv_spanish table with the local book title. Only the
                // last argument, true for Akuapem, tells them apart.
                if (akuapemEnabled)
                    downloadAudio(BibleReader.this, "niv_spanish", bookTwiTitle, chapter, true);
            }
        }
    }

    public class AudioPlayListener implements View.OnClickListener { // listener for clicking play button
        /**
         * Entry point for playing a chapter. It maps the tapped id to an audio table, restores
         * that table's saved speed and, when no player exists yet, builds one queue item per verse
         * plus an ending clip for English.
         */
        @Override
        public void onClick(View v) {
            // Stops any prompt clip so it does not overlap the chapter audio.
            if (mediaPlayer != null) mediaPlayer.release(); // stop audio playing

            boolean akuapemAudio = false; // whether or not this is akuapem audio
            int vId = v.getId(); // id of this view

            // An unrecognised id keeps the previous audioTable.
            if (vId == R.id.niv_play_1) {
                audioTable = "niv_english";
            } else if (vId == R.id.kjv_play_1) {
                audioTable = "kjv_english";
            } else if (vId == R.id.twi_asante1) {
                audioTable = "niv_spanish";
            } else if (vId == R.id.twi_akuapem1) {
                audioTable = "niv_spanish";
                akuapemAudio = true;
            }

            // look up the saved playback speed for this table
            AudioSpeed savedSpeed = null;
            try {
                // Saved speeds are a JSON list under audio_speed, read through Gson with
                // AudioSpeedTypeToken. The first entry whose table name matches wins, and a parse
                // error leaves no saved speed.
                String speeds = PrefsManager.sharedPreferences.getString("audio_speed", "[]");
                List savedSpeeds = new Gson().fromJson(speeds, new AudioSpeedTypeToken().type);
                for (Object item : savedSpeeds) {
                    AudioSpeed candidate = (AudioSpeed) item;
                    if (String.valueOf(candidate.getTable_name()).equals(audioTable)) {
                        savedSpeed = candidate;
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            audioSpeed = savedSpeed; // audio controller speed

            // With no saved speed the label reads "1x" and an existing player is reset to normal
            // speed. Otherwise a saved 1.5, for example, shows "1.5x".
            if (audioSpeed == null) {
                audioSpeedController.setText("1x");
                if (exoPlayer != null) {
                    PlaybackParameters pm = new PlaybackParameters(1);
                    exoPlayer.setPlaybackParameters(pm);
                }
            } else {
                audioSpeedController.setText(String.format("%1.1f", audioSpeed.getSpeed()) + "x");
                if (exoPlayer != null)
                    exoPlayer.setPlaybackParameters(new PlaybackParameters(audioSpeed.getSpeed()));
            }

            BibleReader reader = BibleReader.this;
            reader.akuapemAudio = akuapemAudio;
            reader.playerContainer.setVisibility(View.VISIBLE);
            // The navigation bar takes the darkModeStatusBarDark colour while the player shows.
            // onPlayerStateChanged restores the theme colour when the queue ends.
            if (!isDarkMode())
                applyNavBackground(true);
            else
                applyNavBackground(true);
            // If a player already exists, the queue is not rebuilt and only the speed above and
            // the dialog dismissal take effect. Next, back, the back key and the end of playback
            // all release the player so that the next tap builds a new queue.
            if (reader.exoPlayer == null) {
                // The player buffers 2000 to 10000 ms ahead and needs 2000 ms buffered to start or
                // to resume after a stall. The -1 leaves the byte target unset, and the final true
                // lets the time limits take precedence.
                DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, 16),
                        2000,
                        10000,
                        2000,
                        2000,
                        -1,
                        true);

                DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(bandwidthMeterA);
                DefaultTrackSelector trackSelector =
                        new DefaultTrackSelector(videoTrackSelectionFactory);

                // The player is created once here and attached to the themed PlayerView chosen in
                // onCreate.
                reader.exoPlayer = ExoPlayerFactory.newSimpleInstance(reader,
                        new DefaultRenderersFactory(reader),
                        trackSelector,
                        loadControl);
                reader.playerView.setPlayer(reader.exoPlayer);
                // Speed is applied at creation because the earlier speed step ran while no player
                // existed.
                reader.exoPlayer.setPlaybackParameters(new PlaybackParameters(audioSpeed == null ? 1 : audioSpeed.getSpeed()));

                // load audio files
                ConcatenatingMediaSource concatenatedSource =
                        new ConcatenatingMediaSource();

                String path = ""; // audio source to stream
                ArrayList<String> paths = new ArrayList<>();
                // English tables queue englishTexts and every other table queues twiTexts, so the
                // queue has one item per verse in that list.
                List<BibleTextModel> audioParts = !reader.audioTable.equals("niv_english") && !reader.audioTable.equals("kjv_english") ?
                        reader.twiTexts : reader.englishTexts;

                // Each path is audioFolderPath, a voice folder, the book folder from Constants,
                // the chapter and the file name. For niv_english and chapter 3 that is
                // audioFolderPath/NIV/<book folder>/3/<audio1 file>.
                for (BibleTextModel translation: audioParts) {
                    if (reader.audioTable.equals("niv_english"))
                        path = reader.audioFolderPath + reader.pathSeparator +
                                "NIV" + reader.pathSeparator +
                                Constants.getBookFolderNameFromApi(reader.bookEnglishTitle, false) + reader.pathSeparator +
                                reader.chapter + reader.pathSeparator +
                                translation.getAudio1Url();
                    else if (reader.audioTable.equals("kjv_english"))
                        path = reader.audioFolderPath + reader.pathSeparator +
                                "KJV" + reader.pathSeparator +
                                Constants.getBookFolderNameFromApi(reader.bookEnglishTitle, false) + reader.pathSeparator +
                                reader.chapter + reader.pathSeparator +
                                translation.getAudio1Url();
                    else if (reader.audioTable.equals("niv_spanish")) {
                        // Asante uses audio1 file names and Akuapem uses audio2, both under the
                        // local book's folder name.
                        if (!reader.akuapemAudio)
                            path = reader.audioFolderPath + reader.pathSeparator +
                                    "ASANTETWI" + reader.pathSeparator +
                                    Constants.getBookFolderNameFromApi(reader.bookTwiTitle, true) + reader.pathSeparator +
                                    reader.chapter + reader.pathSeparator +
                                    translation.getAudio1Url();
                        else
                            path = reader.audioFolderPath + reader.pathSeparator +
                                    "AKUAPEMTWI" + reader.pathSeparator +
                                    Constants.getBookFolderNameFromApi(reader.bookTwiTitle, true) + reader.pathSeparator +
                                    reader.chapter + reader.pathSeparator +
                                    translation.getAudio2Url();
                    }
                    paths.add(path);
                }
                // Create a DataSource factory.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                // The default data source factory serves both the local file paths and the raw
                // resource URI appended below, and the user agent carries the app name.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(reader, Util.
                        getUserAgent(reader, reader.getString(R.string.app_name)), bandwidthMeter);

                // This is the MediaSource representing the media to be played.
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // Constant-bitrate seeking lets the extractor seek in files that carry no seek
                // index.
                extractorsFactory.setConstantBitrateSeekingEnabled(true);
                for (String p: paths) {
                    concatenatedSource.addMediaSource(new ExtractorMediaSource(Uri.parse(p),
                            dataSourceFactory, extractorsFactory, null, null));
                }

                // adding raw audio to mediasource
                Integer rawAudio;
                // Only English queues get the english_end raw clip appended, which makes the queue
                // one longer than the verse list.
                if (reader.audioTable.equals("niv_spanish")) {
                    rawAudio = null;
                } else {
                    rawAudio = R.raw.english_end;
                }

                if (rawAudio != null) {
                    DataSpec dataSourceA = new DataSpec(RawResourceDataSource.buildRawResourceUri(rawAudio));
                    // The raw data source is opened only to resolve the resource URI. If that
                    // fails, the error is logged and the verses play without the ending clip.
                    final RawResourceDataSource rawDataSource = new RawResourceDataSource(reader);
                    try {
                        rawDataSource.open(dataSourceA);
                        concatenatedSource.addMediaSource(new ExtractorMediaSource(rawDataSource.getUri(), dataSourceFactory,
                                extractorsFactory, null, null));
                    } catch (RawResourceDataSource.RawResourceDataSourceException resEx) {
                        resEx.printStackTrace();
                        Logs.d("error_whth_addiing", resEx.toString());
                    }
                }

                // Controls stay on screen: touches do not hide them, and a timeout of 0 turns
                // auto-hide off.
                reader.playerView.setControllerHideOnTouch(false);
                reader.playerView.setControllerShowTimeoutMs(0);

                // Prepare the player with the source.
                reader.exoPlayer.prepare(concatenatedSource);
                reader.exoPlayer.setPlayWhenReady(true);

                // The activity listens to the player, so onTracksChanged highlights verses and
                // onPlayerStateChanged cleans up at the end of the queue.
                reader.exoPlayer.addListener(reader);
            }
            BibleReader.this.audioLanguageDialog.dismiss();
        }
    }

    /**
     * Retry runs the server check again, and that check shows the availability dialog on success.
     */
    public class AudioRetryListener implements View.OnClickListener { // listener for retrying the audio check
        @Override
        public void onClick(View v) {
            if (audioLanguageDialog != null)
                audioLanguageDialog.dismiss();
            checkAudioAvailability();
        }
    }

    /**
     * Collapses the floating menu and opens the bookmark dialog with a label such as "3-5" built
     * from the current selection.
     */
    public class BookmarkButtonListener implements View.OnClickListener { // listener for showing bookmark dialog
        @Override
        public void onClick(View v) {
            floatingMenu.openClose();
            showBookmarkDialog(formatVerseNumbers(BibleReader.selectedVerses));
        }
    }

    /**
     * fragments and fragmentTitles are parallel lists. They must be filled in pairs so that
     * getPageTitle(i) names getItem(i).
     */
    public class ChapterPagerAdapter extends FragmentPagerAdapter { // adapter for switching between fragments
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> fragmentTitles = new ArrayList<>();

        // constructor, get fragment manager
        public ChapterPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) { return fragments.get(position); }
        @Override
        public int getCount() { return fragments.size(); }
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }

    /**
     * The bottom sheet's callback; the sheet's native ad listener reaches the reader through it.
     */
    public abstract class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        public BibleReader reader = BibleReader.this;
    }

    /**
     * Builds the whole screen, and the order of its steps matters. selectedVerses exists before
     * anything reads it, bibleDb is open around loadTexts, and the adapters are created from the
     * lists that loadTexts has just filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.setLanguageForApp(this);
        setContentView(R.layout.bible_reader_layout);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        progressDialog = new ProgressDialogHelper(this);
        databaseHelper = new BibleDatabaseHelper(this);
        database = databaseHelper.getWritableDatabase();
        resources = getResources();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // prevent dark screen during reading
        templateAd = findViewById(R.id.template_ad); // ad frame in reader
        templateAdSheet = findViewById(R.id.template_ad_sheet); // ad frame in the sheet
        // view pager for switching fragment and tab layout
        tabLayout = findViewById(R.id.tablayout);
        pager = findViewById(R.id.appPager);
        oldTestamentTab = new OldTestamentFragment();
        // The tab fragments get a back reference to this reader.
        oldTestamentTab.reader = this;
        newTestamentTab = new NewTestamentFragment();
        newTestamentTab.reader = this;
        ChapterPagerAdapter adapter = new ChapterPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(oldTestamentTab);
        adapter.fragmentTitles.add(resources.getString(R.string.tab_old_testament));
        adapter.fragments.add(newTestamentTab);
        adapter.fragmentTitles.add(resources.getString(R.string.tab_new_testament));
        pager.setAdapter(adapter);
        // Ad settings. With no controller, the interstitial further down is always requested.
        adController = AudioPermissionStore.getAdController(this);
        tabLayout.setupWithViewPager(pager);
        // A new list for each activity, replacing any selection left by an earlier reader.
        selectedVerses = new ArrayList<>();

        ConstraintLayout adLoader = findViewById(R.id.ad_loader);

        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet starts hidden.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehavior.setBottomSheetCallback(new SheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // Hiding or collapsing returns the sheet to its book tabs. The chapter grid is
                // cleared and hidden, search goes back to text input, the keyboard is hidden and
                // the sheet's native ad is destroyed, so the next slide loads a fresh one.
                if (newState == BottomSheetBehavior.STATE_HIDDEN ||
                        newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    chapterNumbers.clear();
                    chapterSelections.clear();
                    if (chapterAdapter != null)
                        chapterAdapter.notifyDataSetChanged();
                    pager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    chapterRecycler.setVisibility(View.GONE);
                    bottomSheetBackButton.setVisibility(View.GONE);
                    searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    hideKeyboard();
                    if (nativeAd != null) {
                        nativeAd.destroy();
                        nativeAd = null;
                    }
                    templateAdSheet.removeAllViews();
                    nativeAdLoading = false;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                // onSlide fires repeatedly while the sheet is dragged. nativeAdLoading makes only
                // the first call start a load.
                if (nativeAd == null && !nativeAdLoading) {
                    nativeAdLoading = true;
                    Config.loadNativeAd(BibleReader.this,
                            templateAdSheet, isDarkMode(),
                            new NativeAdLoadListener(this),
                            "BibleReaderActivityBottomSheet",
                            false);
                }
            }
        });

        brightnessContainer = findViewById(R.id.brightness_container);
        brightnessSeekBar = findViewById(R.id.brightness_settings);
        brightnessCloseButton = findViewById(R.id.brightness_close);
        brightnessDefaultButton = findViewById(R.id.brightness_set_default);

        searchInput = findViewById(R.id.search_book_and_chapter);
        // The activity is the search box's TextWatcher, and afterTextChanged runs the search.
        searchInput.addTextChangedListener(this);

        brightnessCloseButton.setOnClickListener(this);
        brightnessDefaultButton.setOnClickListener(this);
        brightnessCloseButton.setOnClickListener(this);

        chapterRecycler = findViewById(R.id.chapter_recyclerview);
        chapterRecycler.hasFixedSize();
        // The chapter picker is a grid of three columns.
        chapterRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        preferences = PrefsManager.getInstance();
        playerContainer = findViewById(R.id.playerContainer);

        // The layout holds two player views. The one for the current theme is kept, the other is
        // hidden, and the speed label is picked from the same theme.
        if (!isDarkMode()) {
            playerView = findViewById(R.id.playerview);
            findViewById(R.id.playerviewDark).setVisibility(View.GONE);
            audioSpeedController = findViewById(R.id.audio_speed_controller_light);
        } else {
            playerView = findViewById(R.id.playerviewDark);
            findViewById(R.id.playerview).setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            audioSpeedController = findViewById(R.id.audio_speed_controller_dark);
        }
        audioSpeedController.setOnClickListener(new PlaybackSpeedClickListener(this));
        nextPrevContainer = findViewById(R.id.nextPrevButtonsContainer);
        // Audio files live under the app's files directory in Constants.audiosFolderName.
        // AudioPlayListener appends the voice, book and chapter folders.
        audioFolderPath = getFilesDir() + pathSeparator + Constants.audiosFolderName;
        // toolbar display
        toolbar = findViewById(R.id.toolbarreader);
        display = getWindowManager().getDefaultDisplay();

        SeekBar seekBar = findViewById(R.id.seekbar); // seek bar for changing text size
        ImageView seekbarCloseButton = findViewById(R.id.seekbar_close_button);
        seekbarCloseButton.setOnClickListener(new SeekbarCloseListener(this)); // listener for removing panel
        // Text size follows the seek bar's raw progress and is applied to both adapters.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                englishAdapter.textSize = progress;
                englishAdapter.notifyDataSetChanged();
                twiAdapter.textSize = progress;
                twiAdapter.notifyDataSetChanged();
                textSizePanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        textSizePanel = findViewById(R.id.text_size_layout);
        // The panel is parked one screen width to the left, and the settings menu item slides it
        // back to 0.
        textSizePanel.setTranslationX(0 - display.getWidth());
        // setZ needs API 21. It lifts the panel above the reading lists.
        if (Build.VERSION.SDK_INT >= 21)
            textSizePanel.setZ(5);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        // The launch extras choose the mode and must be present. A chapter key without an id means
        // a normal, quick-verse or deep-search launch, and an id means a bookmark launch.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey(Constants.bookChapterKey) && !extras.containsKey("id")) {
            bookEnglishTitle = extras.getString(Constants.bookTitleEnglishKey);
            bookTwiTitle = extras.getString(Constants.bookTitleTwiKey);
            // Normal launches set both the loaded chapter and the next/back counter.
            currentChapter = chapter = extras.getInt(Constants.bookChapterKey);
            chapterCount = extras.getInt(Constants.numberOfChaptersKey);

            // A quick verse takes its range as a string from "verses". Deep search below reads
            // "verses" as an int, so 7 becomes "7".
            if (extras.containsKey("isQuickVerse")) { // this was a quick verse
                quickVerseMode = true;
                extras.getString("title");
                bookEnglishTitle = extras.getString(Constants.bookTitleEnglishKey);
                bookTwiTitle = extras.getString(Constants.bookTitleTwiKey);
                chapter = extras.getInt(Constants.bookChapterKey);
                verseRange = extras.getString("verses");
            }

            if (extras.containsKey("isDeepSearch")) {
                deepSearchMode = true;
                verseRange = String.valueOf(extras.getInt("verses"));
            }
        } else if (extras.containsKey("id")) { // if a bookmark was received from bookmarks
            bookmarkId = extras.getInt("id");
            extras.getString("title");
            bookEnglishTitle = extras.getString(Constants.bookTitleEnglishKey);
            bookTwiTitle = extras.getString(Constants.bookTitleTwiKey);
            chapter = extras.getInt(Constants.bookChapterKey);
            verseRange = extras.getString("verses");
        }
        // Bookmarks (and some quick-verse openers) pass no chapter count; it is taken from the book.
        for (Book b : Constants.allBooks)
            if (chapterCount == 0 && b.getBookTitleEnglish().equals(bookEnglishTitle))
                chapterCount = b.getNumberOfChapters();
        // Records the book and chapter being read through TimeUtils.saveLastReading.
        TimeUtils.saveLastReading(bookEnglishTitle, bookTwiTitle, chapter, chapterCount);

        bibleDb = BibleDatabase.getInstance(this);
        // The database is opened for the startup reads and closed again after loadTexts.
        bibleDb.open();

        try {
            // Renames the kjv_english book value Psalm to Psalms so that lookups by the English
            // title match. Once applied it changes nothing, and a failure is only logged.
            bibleDb.database.execSQL("UPDATE kjv_english SET book='Psalms' WHERE book='Psalm'");
        } catch (SQLException ex) {
            Logs.d("unable_to_update_kjv_psalms_book", ex.toString());
        }
        // The database's default version replaces the niv_english field default before any texts
        // are read.
        currentTable = bibleDb.getDefaultVersion().getTablename();

        loadTexts();
        // The activity is passed as the callback, so onLoad receives the reader's native ad.
        Config.loadNativeAd(this, templateAd, isDarkMode(), this, "BibleReaderActivity", false);

        bibleDb.close();

        bottomSheetBackButton = findViewById(R.id.bottom_sheet_back_button_image);
        bottomSheetBackButton.setOnClickListener(this);
        menuFab = findViewById(R.id.fab_menu);
        shareFab = findViewById(R.id.menu_item_share);
        bookmarkFab = findViewById(R.id.menu_item_bookmark);
        copyFab = findViewById(R.id.menu_item_copy);
        compareFab = findViewById(R.id.menu_version_compare);
        compareFab.setOnClickListener(new ReaderToggleListener(this));

        floatingMenu = new FloatingMenuButton(this, findViewById(R.id.fabs_content), menuFab,
                findViewById(R.id.buttons_cnt), true);
        // The menu stays hidden until a verse is selected, and updateMenuVisibility then shows it.
        floatingMenu.hideMenu();
        menuFab.setOnClickListener(FabStaticClickListener.INSTANCE);

        addNoteFab = findViewById(R.id.add_note);
        bookmarkFab.setOnClickListener(new BookmarkButtonListener());
        shareFab.setOnClickListener(new ShareCopyListener(false));
        copyFab.setOnClickListener(new ShareCopyListener(true));
        addNoteFab.setOnClickListener(this);

        bothLanguagesGrid = findViewById(R.id.gridLayout);
        englishRecycler = findViewById(R.id.english);
        twiRecycler = findViewById(R.id.twi);
        englishOnlyRecycler = findViewById(R.id.englishOnly);
        twiOnlyRecycler = findViewById(R.id.twihOnly);
        // The scroll listener is set on the side-by-side English column only.
        englishRecycler.setOnScrollListener(new ChapterScrollListener(this));

        titleText = findViewById(R.id.title);
        StringBuilder nextPrevStr = new StringBuilder();
        // Next and back work only for normal launches, and their title reads "chapter / count",
        // for example "3 / 50". Range launches hide both buttons and show "chapter : range".
        if (bookmarkId < 0 && !quickVerseMode && !deepSearchMode) { // not loaded from bookmark
            findViewById(R.id.nextButton).setOnClickListener(this);
            findViewById(R.id.backButton).setOnClickListener(this);

            // setting the chapter number as title
            nextPrevStr.append(chapter).append(" / ").append(chapterCount);
        } else { // loaded from bookmark
            findViewById(R.id.nextButton).setVisibility(View.GONE);
            findViewById(R.id.backButton).setVisibility(View.GONE);

            // An empty range is shown as "1", for example "3 : 1", and the "1" is kept in
            // verseRange, which refreshVersionTexts passes on later.
            verseRange = verseRange.equals("") ? "1" : verseRange;
            nextPrevStr.append(chapter).append(" : ").append(verseRange);
        }

        if (preferences.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            titleText.setTextColor(resources.getColor(R.color.gnt_gray));
            ((ImageView) findViewById(R.id.nextButtonImg)).setColorFilter(resources.getColor(R.color.gnt_gray));
            ((ImageView) findViewById(R.id.backButtonImg)).setColorFilter(resources.getColor(R.color.gnt_gray));
        }

        titleText.setText(nextPrevStr.toString());
        englishRecycler.hasFixedSize();
        twiRecycler.hasFixedSize();
        englishOnlyRecycler.hasFixedSize();
        twiOnlyRecycler.hasFixedSize();

        englishRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        twiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        englishOnlyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        twiOnlyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapters wrap the lists that loadTexts just filled. A later list replacement must be
        // assigned to the adapter, as refreshVersionTexts does.
        englishAdapter = new VerseAdapter(this, englishTexts);
        twiAdapter = new BibleTextAdapter(this, twiTexts);
        if (preferences.getString("darkModeKey").
                equals("true") || Constants.isDarkModeEnabled) {
            twiAdapter.textColor = (resources.getColor(R.color.colorWhite));
            Logs.d("check_setter_twi", "yes "+twiAdapter.textColor);
            englishAdapter.textColor = (resources.getColor(R.color.colorWhite));
            Logs.d("check_setter_english", "yes "+englishAdapter.textColor);
            Logs.d("ilooi", "vgbh");
        }
        englishRecycler.setAdapter(englishAdapter);
        twiRecycler.setAdapter(twiAdapter);
        englishOnlyRecycler.setAdapter(englishAdapter);
        twiOnlyRecycler.setAdapter(twiAdapter);

        // versionDefault, if set, is a stored text size applied to both adapters. A non-numeric
        // value is printed and ignored.
        if (!preferences.getString("versionDefault").equals("")) {
            int defaultSetting = 0;
            try {
                defaultSetting = Integer.valueOf(preferences.getString("versionDefault"));
                englishAdapter.textSize = defaultSetting;
                englishAdapter.notifyDataSetChanged();
                twiAdapter.textSize = defaultSetting;
                twiAdapter.notifyDataSetChanged();
            } catch (NumberFormatException ex) { ex.printStackTrace(); }
        }

        // The interstitial loads when no ad controller exists or the controller allows it on this
        // screen. The same AdActivity log goes to the load callback and is also recorded here as
        // the init step.
        if (adController == null || adController.isShow_interstitial_on_bible_reader()) {
            String tranID = Config.createTransactionID();
            String seed = Config.getSeed();
            String salt = Config.getSalt();

            // create log
            AdActivity log = new AdActivity(tranID, seed, salt, "interstitial",
                    "BibleReaderActivity", TimeUtils.getCurrentTime(), "init");
            InterstitialAd.load(this, resources.getString(R.string.interstitial_no_video),
                    MyApplication.getAdRequest(), new ReaderInterstitialLoadCallback(this, this, log));

            Config.logAdActivity(this, log);
        }

        // For booksettings, an empty value or "Both" shows the side-by-side grid, "English Only"
        // shows the English list, and any other value shows the local list.
        if (preferences.getString("booksettings").equals("") || preferences.getString("booksettings").equals("Both")) {
            bothLanguagesGrid.setVisibility(View.VISIBLE);
            twiOnlyRecycler.setVisibility(View.GONE);
            englishOnlyRecycler.setVisibility(View.GONE);
        } else {
            if (preferences.getString("booksettings").equals("English Only")) {
                bothLanguagesGrid.setVisibility(View.GONE);
                twiOnlyRecycler.setVisibility(View.GONE);
                englishOnlyRecycler.setVisibility(View.VISIBLE);
            } else {
                bothLanguagesGrid.setVisibility(View.GONE);
                twiOnlyRecycler.setVisibility(View.VISIBLE);
                englishOnlyRecycler.setVisibility(View.GONE);
            }
        }

        frameContent = findViewById(R.id.frame_content);
        // Dark mode recolours the status bar (API 21 and up), the tabs, the lists, the navigation
        // bar, the toolbar and the sheet.
        if (preferences.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            final Window window = this.getWindow();
            final int SDK_INT = Build.VERSION.SDK_INT;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (SDK_INT >= 21) {
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.darkModeStatusBar));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            oldTestamentTab.enableDarkMode();
            newTestamentTab.enableDarkMode();
            // backgrounds/ dark mode
            // main layout
            frameContent.setBackgroundColor(resources.getColor(R.color.darkModeStatusBar));
            // twi reader
            twiRecycler.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
            // english reader
            englishRecycler.setBackgroundColor(resources.getColor(R.color.darkModeEnglish));
            // next/previous navigation bar
            nextPrevContainer.setBackgroundColor(resources.getColor(R.color.darkModeStatusBar));
            // twi only reader
            twiOnlyRecycler.setBackgroundColor(resources.getColor(R.color.darkModeEnglish));
            // english reader
            englishOnlyRecycler.setBackgroundColor(resources.getColor(R.color.darkModeEnglish));
            toolbar.setBackgroundColor(resources.getColor(R.color.toolbarLight));
            bottomSheet.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
            chapterRecycler.setBackgroundColor(resources.getColor(R.color.darkModeTwi));

            // A saved dark-mode brightness is a fraction: 0.65 sets progress 65 and adapter
            // brightness 0.65. A stored 0, or no value, keeps the adapters' defaults.
            if (PrefsManager.sharedPreferences.getFloat("textDarkModeBrightness", 0.0f) > 0) {
                int brightness = (int) (PrefsManager.sharedPreferences.getFloat("textDarkModeBrightness", 0.0f) * 100);
                brightnessSeekBar.setProgress(brightness);
                float text = brightness / 100f;
                englishAdapter.brightness = text;
                englishAdapter.notifyDataSetChanged();

                twiAdapter.brightness = text;
                twiAdapter.notifyDataSetChanged();
            }
        }

        // A saved font name is resolved through TimeUtils.getTypeface. A null result or a missing
        // resource leaves the default typeface.
        if (!preferences.getString("default_font").equals("")) {
            try {
                Typeface typeface = TimeUtils.getTypeface(this, preferences.getString("default_font"));
                if (typeface != null) {
                    twiAdapter.typeface = typeface;
                    twiAdapter.notifyDataSetChanged();
                    englishAdapter.typeface = typeface;
                    englishAdapter.notifyDataSetChanged();
                }
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }

        // Brightness is the progress divided by 100, applied live. Only the set-default button
        // saves it.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float text = progress / 100f;
                if (englishAdapter != null) {
                    englishAdapter.brightness = text;
                    englishAdapter.notifyDataSetChanged();
                }

                if (twiAdapter != null) {
                    twiAdapter.brightness = text;
                    twiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The brightness panel also starts off-screen to the left.
        brightnessContainer.setTranslationX(0 - display.getWidth());
        chapterAdapter = new ChapterAdapter(this, chapterNumbers);
        chapterRecycler.setAdapter(chapterAdapter);

        // With an action bar, a clickable custom title view replaces the plain title.
        // Local-language settings show the local book title and other settings show the English
        // one.
        ActionBar ab2 = getSupportActionBar();
        String language = preferences.getString("language_settings");
        if (ab2 != null) {
            Logs.d("action_bar_not_found", "no");
            ab2.setDisplayShowTitleEnabled(false);
            ab2.setDisplayShowCustomEnabled(true);

            // custom action bar view
            final LayoutInflater inflater = getLayoutInflater();
            final View actionBarTitle = inflater.inflate(R.layout.actionbar_title, null);
            this.actionBarTitle = actionBarTitle.findViewById(R.id.actionbarTitle);

            if (Config.isLocalMain(language) ||
                    Config.isLocalSecondary(language))
                this.actionBarTitle.setText(bookTwiTitle);
            else
                this.actionBarTitle.setText(bookEnglishTitle);
            actionBarTitle.setOnClickListener(new SearchSheetClickListener(this));

            ab2.setCustomView(actionBarTitle);
        } else {
            // for title
            if (Config.isLocalMain(language) ||
                    Config.isLocalSecondary(language))
                setTitle(TimeUtils.formatBookTitle(bookTwiTitle));
            else
                setTitle(bookEnglishTitle);
        }
    }

    /**
     * Looks for a bookmark code on any selected verse. If one is found and its row exists, the
     * dialog opens with that bookmark's id, title and colour; otherwise it opens with id -1 and a
     * blank title. verses is handed to BookmarkDialogSetup, and the menu passes "".
     */
    public final void showBookmarkDialog(String verses) {
        if (!database.isOpen())
            database = databaseHelper.getWritableDatabase();

        int bookmarkId = -1;
        String bookmarkTitle = "";
        String bookmarkCode = "";
        if (selectedVerses.size() > 0) {
            boolean foundBookmark = false;
            for (ShareModel model: selectedVerses) {
                // The first selected entry with a non-empty code decides which row is looked up,
                // and later codes are ignored.
                if (!model.getBookmarkCode().equals("")) {
                    bookmarkCode = model.getBookmarkCode();
                    foundBookmark = true;
                    break;
                }
            }

            if (foundBookmark) {
                Bookmark bookmark = null;
                try {
                    // The parameterised query returns at most one row. A query error is printed,
                    // and the dialog then opens as for a new bookmark.
                    Cursor cursor = database.rawQuery("SELECT * FROM my_bookmarks WHERE bookMarkCode=? LIMIT 1",
                            new String[]{bookmarkCode});
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        bookmark = new Bookmark(cursor.getInt(cursor.getColumnIndex("_id")),
                                cursor.getString(cursor.getColumnIndex("bookMarkCode")),
                                cursor.getString(cursor.getColumnIndex("title")),
                                cursor.getString(cursor.getColumnIndex("bookEnglish")),
                                cursor.getString(cursor.getColumnIndex("bookTwi")),
                                cursor.getInt(cursor.getColumnIndex("chapterNum")),
                                cursor.getString(cursor.getColumnIndex("verseNum")),
                                cursor.getString(cursor.getColumnIndex("dateCreated")),
                                cursor.getString(cursor.getColumnIndex("bookMarkColor")),
                                cursor.getString(cursor.getColumnIndex("_uid")),
                                cursor.getInt(cursor.getColumnIndex("sync_status")),
                                cursor.getString(cursor.getColumnIndex("user_uid")),
                                cursor.getString(cursor.getColumnIndex("sync_date")));
                    }
                    if (cursor != null)
                        cursor.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
                if (bookmark != null) {
                    bookmarkTitle = bookmark.getTitle();
                    // An existing bookmark's colour overwrites selectedWidget.
                    selectedWidget = bookmark.getBookmarkColor();
                    bookmarkId = bookmark.getId();
                }
            }
        }

        // The database is closed after the lookup, and BookmarkSaveListener reopens it before
        // saving.
        if (database.isOpen())
            database.close();

        bookmarkDialog = ReaderDialogFragment.newInstance(R.layout.bookmark_dialog,
                new BookmarkDialogSetup(this, bookmarkId, bookmarkCode, bookmarkTitle, verses),
                R.style.DialogAnimation);
        bookmarkDialog.setCancelable(true);

        bookmarkDialog.setAllowEnterTransitionOverlap(true);
        bookmarkDialog.setAllowReturnTransitionOverlap(true);

        bookmarkDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Lists chapter numbers in the sheet grid. It holds the same chapterNumbers list that the
     * sheet callback clears, so changes to that list show after notifyDataSetChanged.
     */
    public class ChapterAdapter extends RecyclerView.Adapter {
        public List<Integer> chapters; // list of chapters to display
        public Context context; // context where this instance was called from
        public BibleReader reader = BibleReader.this;
        public ChapterAdapter(Context context, List<Integer> chapters) {
            this.chapters = chapters;
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ChapterViewHolder(LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.chapters_single_row,
                            viewGroup, false));
        }

        /**
         * Dark mode swaps the row background and text colours. Clicks go to BookPickClickListener
         * with this adapter, the holder and the preferences.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
            final ChapterViewHolder view = (ChapterViewHolder) viewHolder;
            view.chapterNumberView.setText(String.valueOf(chapters.get(i)));

            PrefsManager preferences = PrefsManager.getInstance();
            Resources resources = context.getResources();
            if (preferences.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
                view.rootView.setBackground(resources.getDrawable(R.drawable.chapters_list_dark_mode_background));
                view.chapterNumberView.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
                view.chapterTextView.setTextColor(resources.getColor(R.color.colorPrimaryLight2));
            }

            view.rootView.setOnClickListener(new BookPickClickListener(this, view, preferences));
        }

        @Override
        public int getItemCount() {
            Logs.d("wowow", chapters.toString());
            return chapters.size();
        }

        public class ChapterViewHolder extends RecyclerView.ViewHolder {
            public TextView chapterNumberView, chapterTextView;
            public LinearLayout rootView;

            public ChapterViewHolder(@NonNull View itemView) {
                super(itemView);
                chapterNumberView = itemView.findViewById(R.id.chapterNumber);
                rootView = itemView.findViewById(R.id.chapterViewRoot);
                chapterTextView = itemView.findViewById(R.id.chapterText);
            }
        }
    }

    /**
     * Disables the item for the version already shown, disables audio when either language's list
     * is empty, and enables brightness only in dark mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // creating toolbar menu
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.readers_menu, menu);
        versionNivItem =  menu.findItem(R.id.version_niv);
        versionKjvItem =  menu.findItem(R.id.version_kjv);
        audioItem = menu.findItem(R.id.audio);
        if (currentTable != null) {
            if (currentTable.equalsIgnoreCase("niv_english"))
                versionNivItem.setEnabled(false);
            if (currentTable.equalsIgnoreCase("kjv_english"))
                versionKjvItem.setEnabled(false);
        }

        if (englishTexts.size() < 1 || twiTexts.size() < 1)
            audioItem.setEnabled(false);

        MenuItem brightness = menu.findItem(R.id.text_brightness);
        if (preferences.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled)
            brightness.setEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int vid = item.getItemId();
        // Up stops any prompt clip. It then either shows a loaded interstitial and finishes at
        // once, or follows the same path as the back key.
        if (vid == android.R.id.home) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (interstitialAd != null) {
                interstitialAd.show(this);
                finish();
                disposables.dispose();
                return true;
            }
            onBackPressed();
        }

        if (vid == R.id.bookmark) {
            // A whole-chapter bookmark from the menu is refused once any English verse in the
            // chapter is already bookmarked.
            if (!Constants.hasBookMark(englishTexts))
                showBookmarkDialog("");
            else
                AppDataHelper.showToast(this, resources.getString(R.string.some_verses_already_bookmarked));
        } else if (vid == R.id.download_dictionary) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Existing dictionary rows are counted so the message can warn that they will be
            // deleted. The database is closed before the dialog shows.
            SQLiteDatabase localDb = databaseHelper.getWritableDatabase();
            int existingRows = databaseHelper.hasExistingData(localDb);
            String hasData = "";
            if (existingRows > 0) {
                hasData = " " + resources.getString(R.string.dictionary_your_previous_data_deletion_msg);
            }

            localDb.close();
            String translatingMessage = resources.getString(R.string.dictionary_you_can_still_use_and_naviate_mgs) + hasData;

            builder.setMessage(translatingMessage)
                    .setPositiveButton(resources.getString(R.string.download), new DictionaryDownloadClickListener(this))
                    .setNegativeButton(resources.getString(R.string.not_now), DialogCancelListener.INSTANCE);
            final AlertDialog alert = builder.create();
            alert.setTitle(resources.getString(R.string.offline_dictionary));
            alert.show();
        } else if (vid == R.id.settings) {
            textSizePanel.setVisibility(View.VISIBLE);
            textSizePanel.animate().alpha(1f).translationX(0);
        } else if (vid == R.id.englishOnly) {
            bothLanguagesGrid.setVisibility(View.GONE);
            twiOnlyRecycler.setVisibility(View.GONE);
            englishOnlyRecycler.setVisibility(View.VISIBLE);
        } else if (vid == R.id.twiOnly) {
            bothLanguagesGrid.setVisibility(View.GONE);
            twiOnlyRecycler.setVisibility(View.VISIBLE);
            englishOnlyRecycler.setVisibility(View.GONE);
        } else if (vid == R.id.both) {
            bothLanguagesGrid.setVisibility(View.VISIBLE);
            twiOnlyRecycler.setVisibility(View.GONE);
            englishOnlyRecycler.setVisibility(View.GONE);
        } else if (vid == R.id.audio) {
            checkAudioPermission();
        } else if (vid == R.id.version_kjv) {
            // A version switch reloads only the English list, and the disabled item marks the
            // version now shown.
            currentTable = "kjv_english";
            versionKjvItem.setEnabled(false);
            versionNivItem.setEnabled(true);
            refreshVersionTexts();
        } else if (vid == R.id.version_niv) {
            currentTable = "niv_english";
            versionKjvItem.setEnabled(true);
            versionNivItem.setEnabled(false);
            refreshVersionTexts();
        } else if (vid == R.id.text_brightness) {
            if (preferences.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
                brightnessContainer.setVisibility(View.VISIBLE);
                brightnessContainer.animate()
                        .setDuration(500)
                        .alpha(1.0f)
                        .translationX(0);
            }
        } else if (vid == R.id.font_style) {
            fontStyleDialog = ReaderDialogFragment.newInstance(R.layout.font_style_change_layout,
                    new FontStyleCallback(this), R.style.DialogAnimation);
            fontStyleDialog.setCancelable(true);

            fontStyleDialog.show(getSupportFragmentManager(), "dialog");
        } else if (item.getItemId() == R.id.version_compare) {
            openCompareDialog(false);
        } else if (item.getItemId() == R.id.download_bulk_audio) {
            startActivity(new Intent(BibleReader.this, BulkAudioDownload.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Next stops at chapterCount and back stops at 1. Either one stops audio and hides the
        // player, because the player's queue was built from the old chapter's verses.
        if (id == R.id.nextButton) {
            if (currentChapter >= chapterCount)
                return;
            currentChapter = currentChapter + 1;
            releasePlayer();
            playerContainer.setVisibility(View.GONE);
            loadChapter(currentChapter);
        } else if (id == R.id.backButton) {
            if (currentChapter <= 1) {
                currentChapter = 1;
                return;
            }
            currentChapter = currentChapter - 1;
            releasePlayer();
            playerContainer.setVisibility(View.GONE);
            loadChapter(currentChapter);
        } else if (id == R.id.brightness_close) {
            hideBrightnessPanel();
        } else if (id == R.id.brightness_set_default) {
            // Progress 40 stores 0.4. A progress of 0 saves nothing, but the panel still closes.
            float progress = brightnessSeekBar.getProgress() / 100f;
            if (brightnessSeekBar.getProgress() > 0) {
                SharedPreferences.Editor editor = PrefsManager.sharedPreferences.edit();
                editor.putFloat("textDarkModeBrightness", progress);
                editor.apply();
                AppDataHelper.showToast(this, resources.getString(R.string.settings_saved));
            }
            hideBrightnessPanel();
        } else if (id == R.id.bottom_sheet_back_button_image) {
            chapterRecycler.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomSheetBackButton.setVisibility(View.GONE);
            searchInput.setText("");
            searchInput.setHint(resources.getString(R.string.search_book));
            searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
            hideKeyboard();
        } else if (id == R.id.add_note) {
            // With a selection, the note gets a reference such as "Genesis 1:3-5", using the local
            // title under local language settings. With no selection the key is "".
            String fromReaderKey = "";
            if (selectedVerses != null && selectedVerses.size() > 0) {
                String translationsModeOnly = preferences.getString("language_settings");
                boolean isTranslationsReaderMode = Config.isLocalMain(translationsModeOnly) ||
                                Config.isLocalSecondary(translationsModeOnly);
                fromReaderKey = (isTranslationsReaderMode ? this.bookTwiTitle : this.bookEnglishTitle) + " ";
                fromReaderKey = fromReaderKey + chapter + ":" + formatVerseNumbers(selectedVerses);
            }
            Intent createNewNoteIntent = new Intent(this, NoteEditor.class);
            createNewNoteIntent.putExtra("add_from_reader_key", fromReaderKey);
            selectedVerses.clear(); // clear selection
            BibleReader.updateMenuVisibility();
            startActivity(createNewNoteIntent);
        }
    }

    @Override
    public void onPause() {
        // Open dialogs are dismissed before the activity leaves the foreground, and the ad timer
        // goes with disposables.
        if (bookmarkDialog != null) {
            bookmarkDialog.dismiss();
        }

        if (progressDialog != null)
            progressDialog.dismiss();
        // Marks the activity as not resumed, so a later scheduleAdRefresh call will not start a
        // new run until onResume.
        resumed = false;
        disposables.dispose();
        super.onPause();
    }

    /**
     * Reloads the English column from currentTable with the same chapter and verseRange. The local
     * column and any audio queue keep their data.
     */
    public final void refreshVersionTexts() {
        bibleDb.open();
        englishTexts = bibleDb.getTextsWithBookId(currentTable, bookEnglishTitle, chapter, verseRange).getBibleTextModels();
        englishAdapter.verses = englishTexts;
        englishAdapter.notifyDataSetChanged();
        bibleDb.close();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each non-empty edit starts a new thread. With the book tabs visible the text goes to
     * RunOnUiThreadTask; otherwise, with the chapter grid showing, it goes to VerseSearchTask.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Logs.d("input", searchInput.getText().toString());
        String searchData = searchInput.getText().toString();

        if (searchData.equals("")) return;

        try {
            if (pager.getVisibility() == View.VISIBLE) {
                new Thread(new RunOnUiThreadTask(this, searchData)).start();
            } else {
                new Thread(new VerseSearchTask(this, searchData)).start();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public final void hideKeyboard() {
        // hide soft input stuff
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * The first state that applies consumes back, in this order: playing audio stops, an open
     * panel closes, an open chooser, availability or bookmark dialog blocks it, a selection
     * clears, an expanded sheet hides, and a loaded interstitial shows and finishes. Only then
     * does the default back run.
     */
    @Override
    public void onBackPressed() {
        // The player is released even when paused, but back is consumed only if it was playing.
        boolean wasPlaying = exoPlayer != null && exoPlayer.isPlaying();
        releasePlayer();
        if (wasPlaying)
            return;

        if (textSizePanel.getVisibility() == View.VISIBLE) // text panel slider is visible
            hideTextSizePanel();
        else if (brightnessContainer.getVisibility() == View.VISIBLE) // brightness slider is visible
            hideBrightnessPanel();
        else {
            if (audioLanguageDialog != null && audioLanguageDialog.isVisible()) return;

            if (audioAvailabilityDialog != null && audioAvailabilityDialog.isVisible()) return;

            if (bookmarkDialog != null && bookmarkDialog.isVisible()) return;

            if (selectedVerses.size() > 0) { // clear selection
                selectedVerses.clear();
                BibleReader.updateMenuVisibility();
                try {
                    englishAdapter.notifyDataSetChanged(); // update changes
                    twiAdapter.notifyDataSetChanged(); // update changes
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }

            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) { // bottom sheet dialog is active
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            }

            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (interstitialAd != null) {
                interstitialAd.show(this);
                finish();
                disposables.dispose();
                return;
            }
            super.onBackPressed();
        }
    }

    /**
     * true gives the bar darkModeStatusBarDark while the player shows, and false restores
     * darkColor.
     */
    public final void applyNavBackground(boolean enabled) {
        if (enabled)
            nextPrevContainer.setBackgroundColor(resources.getColor(R.color.darkModeStatusBarDark));
        else
            nextPrevContainer.setBackgroundColor(resources.getColor(R.color.darkColor));
    }

    /**
     * The first audio request shows a disclosure until audio_permission_agreed is stored. After
     * that, requests go straight to showAudioChooser.
     */
    public final void checkAudioPermission() {
        AudioPermissionStore store = AudioPermissionStore.getInstance(this);
        if (!store.getBoolean("audio_permission_agreed")) { // disclosure isn't made yet
            findViewById(R.id.disclosure)
                    .setVisibility(View.VISIBLE);
            findViewById(R.id.deny_disclosure).setOnClickListener(new DisclosureDenyListener(this));
            findViewById(R.id.agree_disclosure)
                    .setOnClickListener(new DisclosureAgreeListener(this, store));
        } else // disclosure has been made
            showAudioChooser(); // show audio assistant
    }

    /**
     * Below API 30 both storage permissions must be granted; from 30 they add nothing (from 33 they
     * are refused), as the audio lives under files/audios. Request code 1 here must match the check
     * in onRequestPermissionsResult.
     */
    public final void showAudioChooser() {
        // && binds tighter than ||, so API 30 and up passes at once and older APIs need both
        // permissions.
        if (Build.VERSION.SDK_INT >= 30 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

            if (englishTexts.size() > 0 && twiTexts.size() > 0) {
                try {
                    // If the first English verse has no audio1 URL and the first local verse has
                    // empty audio1 and audio2, the server is asked which voices exist; otherwise
                    // the language chooser opens. When the English URL is null, a null local URL
                    // throws and also leads to the server check.
                    if (englishTexts.get(0).getAudio1Url() == null &&
                            twiTexts.get(0).getAudio1Url().equals("") &&
                            twiTexts.get(0).getAudio2Url().equals(""))
                        checkAudioAvailability();
                    else {
                        audioLanguageDialog = ReaderDialogFragment.newInstance(R.layout.audio_language_chooser,
                                new ReaderPlaybackSetup(this), R.style.DeleteDialogAnimation);
                        audioLanguageDialog.setCancelable(true);
                        audioLanguageDialog.show(getSupportFragmentManager(), "dialog");
                    }
                } catch (NullPointerException ex) {
                    // checking availability for media
                    checkAudioAvailability();
                }
            } else
                checkAudioAvailability();
        } else {
            final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Only the first result is checked. A grant runs checkAudioPermission again, which reaches
     * showAudioChooser.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            try {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        checkAudioPermission(); // permission granted, continue
                    else { // permission denied, show msg
                        try {
                            MessageDialog.show(BibleReader.this, getSupportFragmentManager(),
                                    resources.getString(R.string.some_permission_was_denied), 0);
                        } catch (Exception ex) {
                            AppDataHelper.showToast(this, resources.getString(R.string.some_permission_was_denied));
                        }
                    }
                } else
                    AppDataHelper.showToast(this, resources.getString(R.string.some_permission_was_denied));
            } catch (ArrayIndexOutOfBoundsException ex) {
                AppDataHelper.showToast(this, resources.getString(R.string.something_went_wrong));
            }
        }
    }

    /**
     * Static so that dialog listeners can call it with the reader. It stops any prompt, shows
     * progress and asks the API for the chapter's audio on the io scheduler, and
     * AudioDownloadCallback gets the result on the main thread.
     */
    public static void downloadAudio(final BibleReader reader, String table, String book, final int chapter, final boolean akuapemChosen) {
        if (reader.mediaPlayer != null) {
            reader.mediaPlayer.release();
            reader.mediaPlayer = null;
        }
        reader.progressDialog.show("Downloading data. This may take a minute or less");
        final DownloadAudioPayload payload = new DownloadAudioPayload(table, book, chapter, akuapemChosen,
                reader.getPackageName());
        final BasePayload endPoint = new BasePayload<>("bible@getAudioChapter", -2, payload);
        AppDataHelper.getApi(reader).getAudioChapter(endPoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AudioDownloadCallback(reader));
    }

    /**
     * The slide-out animation starts, but GONE is set at once. The translation leaves the panel
     * off-screen, ready for the next open to slide it back in.
     */
    public final void hideBrightnessPanel() {
        if (brightnessContainer.getVisibility() == View.VISIBLE) {
            brightnessContainer.animate()
                    .translationX(0 - display.getWidth())
                    .setDuration(500)
                    .alpha(0.0f);
            brightnessContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same slide-out as the brightness panel. The settings item restores visibility, alpha and
     * position.
     */
    public final void hideTextSizePanel() {
        if (textSizePanel.getVisibility() == View.VISIBLE) {
            textSizePanel.animate()
                    .translationX(0 - display
                            .getWidth())
                    .setDuration(500)
                    .alpha(0.0f);
            textSizePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onChapterChanged() {}

    /**
     * Called from onResume and onLoad. Any running timer is disposed first, and a new one starts
     * only when resumed and adLoaded are both true; it fires once after Config.AD_REFRESH_TIME ms
     * on the main thread into NativeAdRefreshConsumer, with errors ignored. When no timer starts,
     * disposables stays disposed until a later call replaces it.
     */
    public final void scheduleAdRefresh() {
        disposables.dispose();
        if (resumed && adLoaded) {
            disposables = new CompositeDisposable();
            Disposable timer = Observable.timer(Config.AD_REFRESH_TIME, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NativeAdRefreshConsumer(this), ErrorIgnoringConsumer.INSTANCE, NoopTask.instance);
            disposables.add(timer);
        }
    }

    @Override
    public void onLoad(NativeAd ad) {
        loadedNativeAd = ad;
        // A null ad clears adLoaded, so scheduleAdRefresh will not start a run.
        if (ad != null) {
            adLoaded = true;
            scheduleAdRefresh();
        } else
            adLoaded = false;
    }

    /**
     * Up and back finish the activity as soon as the interstitial is shown, so its dismissal has
     * nothing left to do.
     */
    @Override
    public void onAdDismissed() {
    }

    /**
     * The native ad from onLoad is destroyed and the chapter audio player released. The sheet ad is
     * destroyed separately when the sheet hides.
     */
    @Override
    public void onDestroy() {
        if (loadedNativeAd != null)
            loadedNativeAd.destroy();

        releasePlayer();
        disposables.dispose();
        resumed = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Must be set before scheduleAdRefresh, which does nothing while resumed is false.
        resumed = true;
        scheduleAdRefresh();
        super.onResume();

        Config.setLanguageForApp(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the verse label used in bookmark titles, note references and compare headers. Verse
     * numbers are de-duplicated in first-seen order, so an English and a local entry for the same
     * verse count once. A run that climbs by exactly 1 from the first number collapses to
     * "first-last": 3, 4, 5 gives "3-5". Anything else is listed with commas: 3, 5 gives "3,5" and
     * 5, 4 gives "5,4". The result is "" when the list is empty.
     */
    public static String formatVerseNumbers(@NonNull List<ShareModel> selections) {
        String versenums = "";
        if (selections.size() > 0) {
            List<Integer> verseNums = new ArrayList<>();
            for (ShareModel m: selections) {
                // A linear scan keeps duplicates out while preserving order. English 3, local 3,
                // English 4 gives 3, 4.
                boolean inList = false;
                int num = m.getVersenum();
                for (Integer n: verseNums) {
                    if (num == n) {
                        inList = true;
                        break;
                    }
                }

                if (!inList)
                    verseNums.add(m.getVersenum());
            }
            Logs.d("checkers", verseNums.toString());

            // The expected value starts at the first number and rises by one per item. The first
            // mismatch zeroes counter and stops the loop, so 3, 4, 6 reaches the comma branch as
            // "3,4,6".
            int inSeqCount = verseNums.get(0);
            int counter = 0;
            for (Integer integer: verseNums) {
                if (inSeqCount != integer) {
                    counter = 0;
                    break;
                } else
                    counter++;
                inSeqCount++;
            }

            if (counter > 0) {
                // A single number gives just that number, for example "7".
                versenums = verseNums.size() == 1 ? verseNums.get(0) + "" :
                        verseNums.get(0) + "-" + verseNums.get(verseNums.size() - 1);
            } else {
                versenums = "";
                int c = 0;
                for (Integer integer : verseNums) {
                    versenums = versenums + (c != verseNums.size() - 1 ? integer + "," : integer + "");
                    c++;
                }
            }
        }

        return versenums;
    }

    /**
     * Records the reading and the analytics event, switches chapter, opens bibleDb and hands
     * loading to ChapterLoadTask on a new thread. bibleDb is not closed here.
     */
    public final void loadChapter(int chapter) {
        TimeUtils.saveLastReading(bookEnglishTitle, bookTwiTitle, chapter, chapterCount);
        logQuotationEvent(chapter);
        this.chapter = chapter;
        bibleDb.open();

        Thread chapterLoader = new Thread(new ChapterLoadTask(this, chapter));
        chapterLoader.start();
    }

    /**
     * Normal launches read full chapters. Deep-search and range launches read through
     * getTextsWithBookId with verseRange, and bibleDb must already be open.
     */
    public final void loadTexts() {
        if (bookmarkId < 0 && !quickVerseMode) {
            if (deepSearchMode) {
                englishTexts = bibleDb.getTextsWithBookId(currentTable, bookEnglishTitle, chapter, verseRange).getBibleTextModels();
                twiTexts = bibleDb.getTextsWithBookId("niv_spanish", bookTwiTitle, chapter, verseRange).getBibleTextModels();
            } else {
                englishTexts = bibleDb.getChapterTexts(currentTable, bookEnglishTitle, chapter);
                twiTexts = bibleDb.getLocalChapterTexts(bookTwiTitle, chapter);
            }
        } else {
            englishTexts = bibleDb.getTextsWithBookId(currentTable, bookEnglishTitle, chapter, verseRange).getBibleTextModels();
            twiTexts = bibleDb.getTextsWithBookId("niv_spanish", bookTwiTitle, chapter, verseRange).getBibleTextModels();
        }
        logQuotationEvent(chapter);
    }

    /**
     * Sends the book titles and chapter as two bible_quotation analytics events through
     * MyApplication, each with its own key names. The key for the local title includes the
     * R.string.local text.
     */
    public final void logQuotationEvent(int chapter) {
        Bundle facebookData = new Bundle();
        facebookData.putBoolean("fb_success", true);
        facebookData.putString("fb_content_id", bookEnglishTitle);
        facebookData.putString("fb_bible_" + resources.getString(R.string.local), bookTwiTitle);
        facebookData.putInt("fb_content", chapter);
        facebookData.putString("screen_name", "BibleReader");

        Bundle fireBaseData = new Bundle();
        fireBaseData.putBoolean("success", true);
        fireBaseData.putString("item_name", bookEnglishTitle);
        fireBaseData.putString("fb_bible_" + resources.getString(R.string.local), bookTwiTitle);
        fireBaseData.putInt("content", chapter);
        fireBaseData.putString("screen_name", "BibleReader");
        MyApplication.logFacebookEvent(this, "bible_quotation", facebookData);
        MyApplication.logFirebaseEvent(this, "bible_quotation", fireBaseData);
    }

    /**
     * promptIndex 0 plays the Asante prompt and any other value the Akuapem prompt. darkArrows
     * picks the dark-mode arrows.
     */
    public final void playHelperSound(int asanteAvailable, int akuapemAvailable, int promptIndex, boolean darkArrows) {
        // playRawAudio assigns a new mediaPlayer without releasing the old one, so the old one is
        // released here first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (promptIndex == 0)
            playRawAudio(R.raw.want_asante_twi);
        else
            playRawAudio(R.raw.want_akuapem_twi);

        if (darkArrows) {
            helperArrowEnglishDark.bringToFront();
            helperArrowTwiDark.bringToFront();
        }

        // Only when both indexes equal 2 is the arrow for the chosen voice animated and the other
        // hidden. Otherwise asanteAvailable 2 alone animates the English-side arrow.
        if (asanteAvailable == 2 && akuapemAvailable == 2) {
            Animation helperAnimation = AnimationUtils.loadAnimation(BibleReader.this, R.anim.helper_animation);
            if (promptIndex == 0) {
                if (darkArrows) {
                    helperArrowEnglishDark.setVisibility(View.VISIBLE);
                    helperArrowTwiDark.setVisibility(View.GONE);
                    helperArrowEnglishDark.startAnimation(helperAnimation);
                } else {
                    helperArrowEnglish.setVisibility(View.VISIBLE);
                    helperArrowTwi.setVisibility(View.GONE);
                    helperArrowEnglish.startAnimation(helperAnimation);
                }
            } else {
                if (darkArrows) {
                    helperArrowTwiDark.setVisibility(View.VISIBLE);
                    helperArrowEnglishDark.setVisibility(View.GONE);
                    helperArrowTwiDark.startAnimation(helperAnimation);
                } else {
                    helperArrowTwi.setVisibility(View.VISIBLE);
                    helperArrowEnglish.setVisibility(View.GONE);
                    helperArrowTwi.startAnimation(helperAnimation);
                }
            }
        } else {
            if (asanteAvailable == 2) {
                if (darkArrows) {
                    helperArrowEnglishDark.setVisibility(View.VISIBLE);
                    Animation helperAnimation = AnimationUtils.loadAnimation(BibleReader.this, R.anim.helper_animation);
                    helperArrowEnglishDark.startAnimation(helperAnimation);
                } else {
                    helperArrowEnglish.setVisibility(View.VISIBLE);
                    Animation helperAnimation = AnimationUtils.loadAnimation(BibleReader.this, R.anim.helper_animation);
                    helperArrowEnglish.startAnimation(helperAnimation);
                }
            }
        }

        // When the prompt finishes, AudioCompletionListener receives the same four arguments.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(
                    new AudioCompletionListener(this, asanteAvailable, akuapemAvailable, promptIndex, darkArrows));
        }
    }

    /**
     * Nulling exoPlayer makes the next play tap build a fresh player and queue. The view is
     * detached so that it holds no released player.
     */
    public final void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        if (playerView != null)
            playerView.setPlayer(null);
    }

    /**
     * Plays a raw resource through its android.resource URI with a synchronous prepare. Any error
     * is only logged, leaving mediaPlayer assigned but not started.
     */
    public final void playRawAudio(int rawResId) {
        mediaPlayer = new MediaPlayer();
        String packageName = getPackageName();
        Uri soundUri = Uri.parse("android.resource://" + packageName + "/" + rawResId);

        try {
            mediaPlayer.setDataSource(this, soundUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException ex) {
            Log.d("ioeee", ex + "");
            ex.printStackTrace();
        } catch (Exception ex) {
            Log.d("ioeee2", ex + "");
            ex.printStackTrace();
        }
    }

    /**
     * At the end of the queue the verse index resets and the player hides. The navigation bar
     * returns to its theme colour (darkColor in light mode, darkModeStatusBar in dark) and the
     * player is released.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            currentVerse = 0;
            playerContainer.setVisibility(View.GONE);
            if (!isDarkMode())
                applyNavBackground(false);
            else
                nextPrevContainer.setBackgroundColor(resources.getColor(R.color.darkModeStatusBar));
            releasePlayer();
        }
    }

    /**
     * With one source per verse, the window index is the verse position: the third verse is index
     * 2. All four lists scroll to that index plus 1, and then the playing row is highlighted in
     * the list for the audio's language.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        currentVerse = exoPlayer.getCurrentWindowIndex();
        englishRecycler.smoothScrollToPosition(currentVerse + 1);
        twiRecycler.smoothScrollToPosition(currentVerse + 1);
        englishOnlyRecycler.smoothScrollToPosition(currentVerse + 1);
        twiOnlyRecycler.smoothScrollToPosition(currentVerse + 1);

        int position = 0;
        if (!audioTable.equals("niv_english") && !audioTable.equals("kjv_english")) {
            // highlight the verse being played in the local reader
            for (; position < twiAdapter.getItemCount(); position++) {
                try {
                    RecyclerView.LayoutManager layoutManager = twiRecycler.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    // Only rows the layout manager has laid out come back; the rest are skipped
                    // and keep their background. The playing row gets the theme's indicator
                    // drawable and every other laid-out row is made transparent.
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        if (position != currentVerse) {
                            try {
                                view.findViewById(R.id.twiReaderRoot)
                                        .setBackgroundColor(resources.getColor(android.R.color.transparent));
                            } catch (Resources.NotFoundException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                if (!isDarkMode())
                                    view.findViewById(R.id.twiReaderRoot)
                                            .setBackgroundResource(R.drawable.reader_indicator);
                                else
                                    view.findViewById(R.id.twiReaderRoot)
                                            .setBackgroundResource(R.drawable.reader_indicator_dark_mode);
                            } catch (Resources.NotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // highlight the verse being played in the English reader
            for (; position < englishAdapter.getItemCount(); position++) {
                try {
                    RecyclerView.LayoutManager layoutManager = englishRecycler.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        if (position != currentVerse) {
                            try {
                                view.findViewById(R.id.englishRoot)
                                        .setBackgroundColor(resources.getColor(android.R.color.transparent));
                            } catch (Resources.NotFoundException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                if (!isDarkMode())
                                    view.findViewById(R.id.englishRoot)
                                            .setBackgroundResource(R.drawable.reader_indicator);
                                else
                                    view.findViewById(R.id.englishRoot)
                                            .setBackgroundResource(R.drawable.reader_indicator_dark_mode);
                            } catch (Resources.NotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The remaining player events are not acted on.
     */
    @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
    @Override public void onPlayerError(ExoPlaybackException error) {}
    @Override public void onSeekProcessed() {}
    @Override public void onTimelineChanged(Timeline timeline, int reason) {}
    @Override public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}
    @Override public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
    @Override public void onRepeatModeChanged(int repeatMode) {}
    @Override public void onIsPlayingChanged(boolean isPlaying) {}
    @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    @Override public void onPositionDiscontinuity(int reason) {}

    /**
     * Asks the API which voices exist for this book and chapter. On success it opens the
     * availability dialog with the four flags, and an error shows a toast. The player id is sent
     * only when a user is stored, otherwise "".
     */
    public final void checkAudioAvailability() {
        if (preferences == null)
            preferences = PrefsManager.getInstance();

        if (mediaPlayer != null)
            mediaPlayer.release();

        progressDialog.show(resources.getString(R.string.checking_audio_availability));
        final CheckAudioAvailability payload = new CheckAudioAvailability(bookEnglishTitle, bookTwiTitle, chapter,
                preferences.getUser() != null ? Config.getPlayerId() : "", getPackageName());
        final BasePayload endPoint = new BasePayload<>("bible@checkAudioAvailability", -2, payload);
        AppDataHelper.getApi(this).checkAudioAvailability(endPoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CheckAudioAvailabilityResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onSuccess(CheckAudioAvailabilityResponse response) {
                        progressDialog.dismiss();
                        boolean niv = response.isNIV(),
                                kjv = response.isKJV(),
                                asante = response.isTWI_ASANTE(),
                                akuapem = response.isTWI_AKUAPEM();
                        audioAvailabilityDialog = ReaderDialogFragment.newInstance(R.layout.audio_availability_dialog,
                                new AudioAvailabilityDialogListener(BibleReader.this, niv, kjv, asante, akuapem), R.style.DeleteDialogAnimation);
                        audioAvailabilityDialog.setCancelable(true);
                        audioAvailabilityDialog.show(getSupportFragmentManager(), "dialog");
                    }
                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        AppDataHelper.showToast(BibleReader.this, resources.getString(R.string.error_has_occured));
                    }
                });
    }

    /**
     * useSelection true copies the selected verses for the header and the compare helper. False
     * compares the whole chapter, with a header such as "Compare Genesis 1" instead of "Compare
     * Genesis 1 : 3-5".
     */
    public final void openCompareDialog(boolean useSelection) {
        List<ShareModel> selections = new ArrayList<>();
        if (useSelection) {
            for (ShareModel shareModel : selectedVerses) {
                selections.add(new ShareModel(shareModel.isEnglish(), shareModel.getVersenum(),
                        shareModel.getText(), shareModel.getBookMarkColor(),
                        shareModel.getBookmarkCode()));
            }
        }
        String bookEnglishTitle = this.bookEnglishTitle;
        int chapter = this.chapter;
        TextView defaultMessage = findViewById(R.id.default_textv);
        TextView refHeaderTitle = findViewById(R.id.header_title);
        LinearLayout compareVerseParent = findViewById(R.id.compare_container);
        LinearLayout compareVersesList = findViewById(R.id.compare_versions_list);
        RecyclerView defaultRecycler = findViewById(R.id.default_version);
        RecyclerView compareRecycler = findViewById(R.id.compare_version);
        ImageView closeCompareButton = findViewById(R.id.compare_close_button);
        CompareDialogHelper compare = new CompareDialogHelper(selections, bookEnglishTitle, chapter, this, defaultMessage,
                refHeaderTitle, compareVerseParent, compareVersesList, defaultRecycler, compareRecycler, closeCompareButton);

        compare.versionsListLayout.removeAllViews();
        compare.compareContainer.setVisibility(View.VISIBLE);
        compare.closeButton.setOnClickListener(new CompareToggleListener(compare));
        if (compare.selections.size() > 0) {
            compare.verseNumbers = formatVerseNumbers(compare.selections);
            compare.headerTitle.setText("Compare " + compare.bookTitle + " " + compare.chapter + " : " + compare.verseNumbers);
        } else {
            compare.headerTitle.setText("Compare " + compare.bookTitle + " " + compare.chapter);
        }
        compare.defaultRecycler.setLayoutManager(new LinearLayoutManager(compare.activity.getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        compare.compareRecycler.setLayoutManager(new LinearLayoutManager(compare.activity.getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        compare.defaultRecycler.hasFixedSize();
        compare.compareRecycler.hasFixedSize();
        compare.compareRecycler.setOnScrollListener(new CompareScrollListener(compare));
        compare.defaultAdapter = new VerseAdapter(compare.activity, compare.defaultTexts);
        compare.compareAdapter = new VerseAdapter(compare.activity, compare.compareTexts);
        compare.defaultRecycler.setAdapter(compare.defaultAdapter);
        compare.compareRecycler.setAdapter(compare.compareAdapter);

        // one selectable label per version other than the current one
        int position = 0;
        // One label is added per version except the current one. position counts only the added
        // labels, so the first of them is loaded and highlighted.
        for (BibleVersion version : compare.bibleDb.getVersions(true)) {
            if (!version.getTablename().equalsIgnoreCase(compare.currentVersion.getTablename())) {
                TextView versionView = ((LayoutInflater) compare.activity.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.refs_single_row_layout, null)
                        .findViewById(R.id.reference_quotation);
                try {
                    if (compare.replaceKjvTitle && version.getTitle().trim().trim().equalsIgnoreCase("kjv")) {
                        version.setTitle("NIV English");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                versionView.setText(version.getTitle() + " Version");
                versionView.setOnClickListener(new CompareVersionClickListener(compare, version, position, versionView));
                if (position == 0) {
                    compare.loadVersion(version.getTablename(), true);
                    versionView.setBackgroundResource(R.drawable.reference_active_background);
                    versionView.setTextColor(compare.activity.getApplicationContext().getResources()
                            .getColor(R.color.colorWhite));
                }
                // A freshly inflated view is detached from any parent before it is added to the
                // list layout.
                if (versionView.getParent() != null) {
                    ((ViewGroup) versionView.getParent()).removeView(versionView);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = MyApplication.dpToPx(5, compare.activity.getApplicationContext());
                params.rightMargin = MyApplication.dpToPx(5, compare.activity.getApplicationContext());
                versionView.setLayoutParams(params);
                compare.versionViews.add(versionView);
                compare.versionsListLayout.addView(versionView);
                position++;
            }
        }

        // The selection is cleared and the menu hidden once the compare view is up.
        if (selectedVerses != null) {
            selectedVerses.clear();
        }
        englishAdapter.notifyDataSetChanged();
        twiAdapter.notifyDataSetChanged();
        floatingMenu.hideMenu();
    }
}
