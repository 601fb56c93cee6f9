/*
 * Exercises the BibleReader activity: opening chapters from intents, paging, the book and chapter
 * sheet, menu settings, verse selection actions, cross references, word meanings, and audio
 * download and playback. The static helpers build the launch intent, start the activity and flush
 * the main looper, lay out a RecyclerView so a given row's child view can be found, and open the
 * user database where bookmarks and the dictionary live. Much of the screen posts work or waits on
 * the TestServer, so tests either idle the looper or poll the visible state with TestServer.await.
 * BibleReader.selectedVerses is static, so a selection is checked directly on the class.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.felinkotek.superenglishspanishbible.R;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.pelvatro.dataModels.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.bible.ui.VerseAdapter;
import app.listeners.database.BibleDatabase;
import app.listeners.database.BibleDatabaseHelper;
import app.listeners.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class BibleReaderTest {
    @Rule
    public TestServer server = new TestServer();

    static void idle() {
        // Runs every task queued on the main looper, so posted UI work has finished before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * en is the English book title and local the second-language one, such as Génesis; count is
     * the book's chapter total, shown after the slash in the title, as in 2 / 50.
     */
    static Intent chapter(String en, String local, int chapter, int count) {
        return new Intent(RuntimeEnvironment.getApplication(), BibleReader.class)
                .putExtra(Constants.bookTitleEnglishKey, en).putExtra(Constants.bookTitleTwiKey, local)
                .putExtra(Constants.bookChapterKey, chapter).putExtra(Constants.numberOfChaptersKey, count);
    }

    static BibleReader open(Intent intent) {
        // setup runs create, start and resume; idle then flushes whatever those steps posted, so
        // the chapter is on screen when the test reads it.
        BibleReader reader = Robolectric.buildActivity(BibleReader.class, intent).setup().get();
        idle();
        return reader;
    }

    static View row(RecyclerView list, int position, int id) {
        // Rows only exist after a measure and layout pass; findViewHolderForAdapterPosition
        // returns null for a row that was not laid out, and the call on it then fails the test.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static SQLiteDatabase userDb() {
        // A fresh helper each call; the same file holds my_bookmarks, super_bile_dictionary and
        // the sync_status column the tests query.
        return new BibleDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    @Test
    public void readsChapterSideBySideAndMovesBetweenChapters() {
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        // Genesis 1 has 31 verses in the bundled data, and the first second-language verse is
        // checked word for word.
        assertEquals(31, reader.englishAdapter.getItemCount());
        assertEquals("EN el principio crió Dios los cielos y la tierra.", reader.twiTexts.get(0).getVerseText());
        assertTrue(PrefsManager.getInstance().getString("last_read").contains("Genesis"));
        // The next chapter loads asynchronously; the title reads 2 / 50 before the English list is
        // filled, so the count is 0 at that moment.
        reader.findViewById(R.id.nextButton).performClick();
        TestServer.await(() -> reader.titleText.getText().toString().equals("2 / 50"));
        assertEquals(0, reader.englishAdapter.getItemCount());
        reader.findViewById(R.id.backButton).performClick();
        // Going back reloads chapter 1, and the wait ends once all 31 verses are back.
        TestServer.await(() -> reader.englishAdapter.getItemCount() == 31);
        assertEquals("1 / 50", reader.titleText.getText().toString());
    }

    @Test
    public void opensAtAQuickVerseAndABookmark() {
        // A quick verse with verses 16 loads just that verse, titles the screen 3 : 16 and hides
        // the next button.
        BibleReader reader = open(chapter("John", "Juan", 3, 21).putExtra("isQuickVerse", "yes").putExtra("verses", "16"));
        assertEquals(1, reader.englishTexts.size());
        assertEquals(16, reader.twiTexts.get(0).getVerseNumber());
        assertEquals("3 : 16", reader.titleText.getText().toString());
        assertEquals(View.GONE, reader.findViewById(R.id.nextButton).getVisibility());
        // Passing an id opens the reader for a bookmark range, 16-17, giving two verses; last_read
        // must still record 21 chapters for John even though this intent passed 0.
        BibleReader bookmark = open(chapter("John", "Juan", 3, 0).putExtra("id", 1).putExtra("verses", "16-17"));
        assertEquals(2, bookmark.englishTexts.size());
        assertTrue(PrefsManager.getInstance().getString("last_read").contains("\"chapterCount\":21"));
    }

    @Test
    public void jumpsToBookAndChapterFromTheSheet() {
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        // Tapping the title opens the book sheet; its search input filters both testament tabs and
        // moves the pager to the tab that has matches.
        reader.actionBarTitle.performClick();
        reader.searchInput.setText("Juan");
        // Juan matches only New Testament books, so the pager moves to tab 1, with four books
        // listed.
        TestServer.await(() -> reader.pager.getCurrentItem() == 1);
        assertEquals(4, reader.newTestamentTab.items.size());
        reader.searchInput.setText("Salm");
        // Salm matches one Old Testament book and the pager returns to tab 0.
        TestServer.await(() -> reader.oldTestamentTab.items.size() == 1);
        assertEquals(0, reader.pager.getCurrentItem());
        View pager = reader.pager;
        // The pager and its fragment views need a layout pass before the book row can be found and
        // clicked.
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 2000);
        idle();
        RecyclerView books = reader.oldTestamentTab.getView().findViewById(R.id.books_list);
        ((View) row(books, 0, R.id.book_title).getParent()).performClick();
        // Choosing that book fills the chapter list with its 150 chapters; typing 23 in the same
        // input then narrows the list to one.
        assertEquals(150, reader.chapterAdapter.getItemCount());
        reader.searchInput.setText("23");
        TestServer.await(() -> reader.chapterAdapter.getItemCount() == 1);
        ((View) row(reader.chapterRecycler, 0, R.id.chapterNumber).getParent()).performClick();
        // Psalm 23 has 6 verses; the action bar switches to the chosen book and the title shows 23
        // / 150.
        TestServer.await(() -> reader.englishAdapter.getItemCount() == 6);
        assertEquals("Psalms", reader.actionBarTitle.getText().toString());
        assertEquals("23 / 150", reader.titleText.getText().toString());
    }

    @Test
    public void switchesVersionLayoutSizeBrightnessAndFont() {
        // Dark mode is saved before launch so the verse rows are bound with the dark-mode text
        // colour.
        PrefsManager.getInstance().putString("darkModeKey", "true");
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        assertEquals(reader.getResources().getColor(R.color.colorPrimaryLight2),
                ((TextView) row(reader.englishRecycler, 0, R.id.englishVerse)).getCurrentTextColor());
        // Choosing the KJV item swaps the English adapter's verses for that version's text.
        shadowOf(reader).clickMenuItem(R.id.version_kjv);
        assertEquals("In the beginning God created the heaven and the earth.", reader.englishAdapter.verses.get(0).getVerseText());
        shadowOf(reader).clickMenuItem(R.id.englishOnly);
        assertEquals(View.VISIBLE, reader.englishOnlyRecycler.getVisibility());
        assertEquals(View.GONE, reader.bothLanguagesGrid.getVisibility());
        shadowOf(reader).clickMenuItem(R.id.settings);
        ((SeekBar) reader.findViewById(R.id.seekbar)).setProgress(30);
        assertEquals(30, reader.twiAdapter.textSize);
        shadowOf(reader).clickMenuItem(R.id.text_brightness);
        reader.brightnessSeekBar.setProgress(40);
        // The brightness is kept as progress divided by 100: progress 40 is saved and applied as
        // 0.4.
        reader.brightnessDefaultButton.performClick();
        assertEquals(0.4f, PrefsManager.sharedPreferences.getFloat("textDarkModeBrightness", 0), 0.001);
        assertEquals(0.4f, reader.englishAdapter.brightness, 0.001);
        shadowOf(reader).clickMenuItem(R.id.font_style);
        idle();
        // Picking the second font saves 2 under default_font and gives the adapter a typeface.
        reader.fontStyleDialog.getView().findViewById(R.id.font_2).performClick();
        assertEquals("2", PrefsManager.getInstance().getString("default_font"));
        assertNotNull(reader.twiAdapter.typeface);
    }

    @Test
    public void selectedVersesAreCopiedBookmarkedAndNoted() {
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        // Long clicks select the first verse in each column; copy puts both into one clip, each
        // prefixed 1:1, and then clears the static selection.
        row(reader.englishRecycler, 0, R.id.englishVerse).performLongClick();
        row(reader.twiRecycler, 0, R.id.TwiText).performLongClick();
        reader.copyFab.performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("1:1 In the beginning") && copied.contains("1:1 EN el principio"));
        assertEquals(0, BibleReader.selectedVerses.size());

        // Position 2 is verse 3; colour widget 3 sets the verse's bookMarkColor to 3, and the
        // stored row keeps verseNum 3.
        row(reader.englishRecycler, 2, R.id.englishVerse).performLongClick();
        reader.bookmarkFab.performClick();
        idle();
        View dialog = reader.bookmarkDialog.getView();
        ((EditText) dialog.findViewById(R.id.bookmark_title)).setText("Light");
        dialog.findViewById(R.id.bk_widget_3).performClick();
        dialog.findViewById(R.id.saveBookmarkButton).performClick();
        idle();
        assertEquals("3", reader.englishTexts.get(2).getBookMarkColor());
        assertEquals("3", DatabaseUtils.stringForQuery(userDb(), "SELECT verseNum FROM my_bookmarks WHERE title='Light'", null));

        // Reopening the dialog on a bookmarked verse prefills its title, so this save edits the
        // existing row instead of adding one.
        row(reader.englishRecycler, 2, R.id.englishVerse).performLongClick();
        reader.bookmarkFab.performClick();
        idle();
        dialog = reader.bookmarkDialog.getView();
        assertEquals("Light", ((EditText) dialog.findViewById(R.id.bookmark_title)).getText().toString());
        // The row is marked synced first so the check below shows that an edit sets sync_status
        // back to 0.
        userDb().execSQL("UPDATE my_bookmarks SET sync_status=1");
        ((EditText) dialog.findViewById(R.id.bookmark_title)).setText("Light of day");
        dialog.findViewById(R.id.bk_widget_5).performClick();
        dialog.findViewById(R.id.saveBookmarkButton).performClick();
        idle();
        assertEquals("5", DatabaseUtils.stringForQuery(userDb(), "SELECT bookMarkColor FROM my_bookmarks WHERE title='Light of day'", null));
        assertEquals(0, DatabaseUtils.longForQuery(userDb(), "SELECT sync_status FROM my_bookmarks", null));

        // The note action starts NoteEditor with the selected verse given as Genesis 1:1.
        row(reader.englishRecycler, 0, R.id.englishVerse).performLongClick();
        reader.addNoteFab.performClick();
        Intent note = shadowOf(reader).getNextStartedActivity();
        assertEquals(NoteEditor.class.getName(), note.getComponent().getClassName());
        assertEquals("Genesis 1:1", note.getStringExtra("add_from_reader_key"));
    }

    @Test
    public void emptyBookmarkTitleIsRefused() {
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        row(reader.englishRecycler, 0, R.id.englishVerse).performLongClick();
        reader.bookmarkFab.performClick();
        idle();
        // Saving with no title writes no row and leaves the verse selected.
        reader.bookmarkDialog.getView().findViewById(R.id.saveBookmarkButton).performClick();
        idle();
        assertEquals(0, DatabaseUtils.queryNumEntries(userDb(), "my_bookmarks"));
        assertEquals(1, BibleReader.selectedVerses.size());
    }

    @Test
    public void comparesChapterAndSelection() {
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        // Compare mode shows the chapter in the other version under a Compare heading; with a
        // verse selected, the compare action narrows it to that verse alone.
        shadowOf(reader).clickMenuItem(R.id.version_compare);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.compare_container).getVisibility());
        assertEquals("Compare Genesis 1", ((TextView) reader.findViewById(R.id.header_title)).getText().toString());
        RecyclerView compare = reader.findViewById(R.id.compare_version);
        assertEquals("In the beginning God created the heaven and the earth.",
                ((VerseAdapter) compare.getAdapter()).verses.get(0).getVerseText());
        // Position 1 is verse 2, so the heading becomes Compare Genesis 1 : 2 and one verse is
        // listed.
        row(reader.englishRecycler, 1, R.id.englishVerse).performLongClick();
        reader.compareFab.performClick();
        assertEquals("Compare Genesis 1 : 2", ((TextView) reader.findViewById(R.id.header_title)).getText().toString());
        assertEquals(1, compare.getAdapter().getItemCount());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void crossReferencesOpenAndDownload() {
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        TextView local = (TextView) row(reader.twiRecycler, 0, R.id.TwiText);
        // The first ClickableSpan in the first second-language verse is a cross reference;
        // clicking it opens a list dialog, and item 0 opens the reader at John with verses 1-3.
        ClickableSpan link = ((Spanned) local.getText()).getSpans(0, local.length(), ClickableSpan.class)[0];
        TextPaint paint = new TextPaint();
        link.updateDrawState(paint);
        assertEquals(16f, paint.getTextSize(), 0.01f);
        link.onClick(local);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent opened = shadowOf(reader).getNextStartedActivity();
        assertEquals("John", opened.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals("1-3", opened.getStringExtra("verses"));

        // The download activity fetches the cross reference data; chapters opened after it
        // completes carry the new references.
        CrossReferenceDownloadActivity download = Robolectric.buildActivity(CrossReferenceDownloadActivity.class).setup().get();
        download.findViewById(R.id.start_download).performClick();
        TestServer.await(() -> download.statusText.getText().toString().equals(download.getString(R.string.reader_download_complete)));
        BibleReader psalms = open(chapter("Psalms", "Salmos", 23, 150));
        // Index 3 is Psalm 23:4, and index 13 below is John 3:14.
        assertEquals("[Isaiah 43:2]", psalms.twiTexts.get(3).getCrossReferences().toString());
        assertEquals("[Numbers 21:8-9]", open(chapter("John", "Juan", 3, 21)).twiTexts.get(13).getCrossReferences().toString());
    }

    @Test
    public void theLocalNameIsRedWhereverItStands() {
        BibleDatabase db = BibleDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        // Appends the local name to verses 2 and 3, which sit at positions 1 and 2; each of those
        // rows must then carry two ForegroundColorSpans.
        db.database.execSQL("UPDATE niv_spanish SET verse = verse || ' Jesús' WHERE book = 'Juan' AND chapternum = 3 AND versenum IN (2, 3)");
        BibleReader reader = open(chapter("John", "Juan", 3, 21));
        for (int position : new int[]{1, 2}) {
            TextView local = (TextView) row(reader.twiRecycler, position, R.id.TwiText);
            assertEquals(2, ((Spanned) local.getText()).getSpans(0, local.length(), ForegroundColorSpan.class).length);
        }
    }

    static void select(TextView text, String word) {
        // Selects the word as a drag would and calls the action-mode callback by hand, passing
        // null for the mode and menu; that callback starts the meaning lookup.
        int start = text.getText().toString().indexOf(word);
        text.requestFocus();
        Selection.setSelection((Spannable) text.getText(), start, start + word.length());
        text.getCustomSelectionActionModeCallback().onCreateActionMode(null, null);
    }

    @Test
    public void wordMeaningFromLocalDictionaryElseServer() {
        // A local dictionary row answers beginning directly; shepherd has no row, so its meaning
        // must come from the server.
        userDb().execSQL("INSERT INTO super_bile_dictionary (word, `desc`) VALUES ('beginning', 'The start')");
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        select((TextView) row(reader.englishRecycler, 0, R.id.englishText), "beginning");
        TextView meaning = (TextView) row(reader.englishRecycler, 0, R.id.meaning);
        TestServer.await(() -> meaning.getText().toString().equals("The start"));

        BibleReader psalms = open(chapter("Psalms", "Salmos", 23, 150));
        select((TextView) row(psalms.englishRecycler, 0, R.id.englishText), "shepherd");
        TextView served = (TextView) row(psalms.englishRecycler, 0, R.id.meaning);
        TestServer.await(() -> served.getText().toString().startsWith("One who tends"));
    }

    @Test
    public void dictionaryDownloadFillsTheTable() {
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        shadowOf(reader).clickMenuItem(R.id.download_dictionary);
        // Confirming the dialog starts DictionaryDownloadService; Robolectric only records started
        // services, so the test builds and runs it itself.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent service = shadowOf(reader).getNextStartedService();
        Robolectric.buildService(com.pelvatro.services.DictionaryDownloadService.class, service).create().startCommand(0, 1);
        // The wait ends once the service has stored the seven rows the server returns.
        TestServer.await(() -> DatabaseUtils.queryNumEntries(userDb(), "super_bile_dictionary") == 7);
    }

    /** Agrees to the audio disclosure and downloads the chapter's audio of the version chosen. */
    static void downloadAudio(BibleReader reader, int version) {
        // Agreeing dismisses the disclosure and leads to the availability dialog; the view id
        // passed in picks which version's audio is downloaded.
        reader.findViewById(R.id.agree_disclosure).performClick();
        TestServer.await(() -> reader.audioAvailabilityDialog != null);
        idle();
        reader.audioAvailabilityDialog.getView().findViewById(version).performClick();
        TestServer.await(() -> reader.audioLanguageDialog != null && reader.audioLanguageDialog.getView() != null);
    }

    @Test
    public void audioIsDownloadedPlayedAndSpeedSaved() {
        // Every media source reports a 500 ms length, so playback ends quickly once looper time is
        // advanced.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<BibleReader> controller = Robolectric.buildActivity(BibleReader.class, chapter("Psalms", "Salmos", 23, 150)).setup();
        BibleReader reader = controller.get();
        idle();
        shadowOf(reader).clickMenuItem(R.id.audio);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.disclosure).getVisibility());
        downloadAudio(reader, R.id.twiAsante);
        // The verse keeps only the file name, 6.wav, while the file lives under audios, then the
        // version folder, book 19, chapter 23.
        assertEquals("6.wav", reader.twiTexts.get(5).getAudio1Url());
        assertTrue(new java.io.File(reader.getFilesDir(), "audios/ASANTETWI/19/23/6.wav").length() > 0);
        reader.audioLanguageDialog.getView().findViewById(R.id.twi_asante1).performClick();
        TestServer.await(() -> shadowOf(row(reader.twiRecycler, 0, R.id.twiReaderRoot).getBackground())
                .getCreatedFromResId() == R.drawable.reader_indicator);
        // One tap moves the speed to 1.1x and saves it in the audio_speed JSON list, keyed by the
        // table being played.
        reader.audioSpeedController.performClick();
        assertEquals("1.1x", reader.audioSpeedController.getText().toString());
        assertTrue(PrefsManager.getInstance().getString("audio_speed").contains("\"table_name\":\"niv_spanish\",\"speed\":1.1"));

        float[] speed = {0};
        reader.exoPlayer.addListener(new Player.EventListener() {
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
                speed[0] = parameters.speed;
            }
        });
        // A saved speed of 1.5 for niv_english must be applied both to the label and to ExoPlayer
        // when English audio starts.
        PrefsManager.getInstance().putString("audio_speed", "[{\"table_name\":\"niv_english\",\"speed\":1.5}]");
        // The previous dialog objects are kept so each wait can tell a newly created dialog from
        // the old one.
        Object availability = reader.audioAvailabilityDialog;
        shadowOf(reader).clickMenuItem(R.id.audio);
        idle();
        Object chooser = reader.audioLanguageDialog;
        reader.audioLanguageDialog.getView().findViewById(R.id.niv_play_1).performClick();
        TestServer.await(() -> reader.audioAvailabilityDialog != availability && reader.audioAvailabilityDialog.getView() != null);
        reader.audioAvailabilityDialog.getView().findViewById(R.id.niv).performClick();
        TestServer.await(() -> reader.audioLanguageDialog != chooser && reader.audioLanguageDialog.getView() != null);
        reader.audioLanguageDialog.getView().findViewById(R.id.niv_play_1).performClick();
        assertEquals("1.5x", reader.audioSpeedController.getText().toString());
        assertEquals(1.5f, speed[0], 0.01f);
        // Destroying the activity must release the player and clear the field.
        controller.pause().stop().destroy();
        assertNull(reader.exoPlayer);
    }

    @Test
    public void englishAudioPlaysToItsEndWithTheVerseHighlighted() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        BibleReader reader = open(chapter("Genesis", "Génesis", 1, 50));
        shadowOf(reader).clickMenuItem(R.id.audio);
        downloadAudio(reader, R.id.niv);
        reader.audioLanguageDialog.getView().findViewById(R.id.niv_play_1).performClick();
        TestServer.await(() -> shadowOf(row(reader.englishRecycler, 0, R.id.englishRoot).getBackground())
                .getCreatedFromResId() == R.drawable.reader_indicator);
        assertEquals(View.VISIBLE, reader.playerContainer.getVisibility());
        // Genesis 1 has 31 verses at 500 ms each, 15.5 seconds in all, which fits inside the 20
        // seconds advanced; after the last verse the player container hides.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        assertEquals(View.GONE, reader.playerContainer.getVisibility());
    }

    @Test
    public void disclosureIsShownOnceAgreed() {
        BibleReader reader = open(chapter("Psalms", "Salmos", 23, 150));
        shadowOf(reader).clickMenuItem(R.id.audio);
        // Denying hides the disclosure; after agreeing once, opening audio again does not show it.
        reader.findViewById(R.id.deny_disclosure).performClick();
        assertEquals(View.GONE, reader.findViewById(R.id.disclosure).getVisibility());
        shadowOf(reader).clickMenuItem(R.id.audio);
        reader.findViewById(R.id.agree_disclosure).performClick();
        shadowOf(reader).clickMenuItem(R.id.audio);
        assertEquals(View.GONE, reader.findViewById(R.id.disclosure).getVisibility());
    }
}
