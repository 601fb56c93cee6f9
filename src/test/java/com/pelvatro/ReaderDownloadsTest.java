/*
 * Exercises reader downloads against the local server that the TestServer rule provides.
 * BulkAudioDownload picks a version and a book range in its dialog, shows a size it gets from the
 * server, and starts DownloadBooksActivity. That activity's finish is then checked through its
 * progress bar and through the audio column of the Bible database. The second test checks the
 * refusals for an empty selection and for an end book before the start book. The third follows
 * DownloadsActivity's chapter-audio prompt to the reader intent. Results that arrive
 * asynchronously are polled with TestServer.await before anything is asserted.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.felinkotek.superenglishspanishbible.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.listeners.database.BibleDatabase;

@RunWith(RobolectricTestRunner.class)
public class ReaderDownloadsTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void bulkAudioOfABookRange() {
        BulkAudioDownload bulk = Robolectric.buildActivity(BulkAudioDownload.class).setup().get();
        RadioGroup versions = bulk.findViewById(R.id.versions_group);
        // A version has to be chosen before books; the refusal toast in the second test names both
        // as required.
        versions.getChildAt(1).performClick();
        bulk.findViewById(R.id.choose_books).performClick();
        ((Spinner) bulk.dialog.findViewById(R.id.start_book)).setSelection(42);
        ((Spinner) bulk.dialog.findViewById(R.id.end_book)).setSelection(42);
        // Start and end both at index 42 make a range of one book, and the next line expects that
        // book to be John.
        bulk.dialog.findViewById(R.id.download_range).performClick();
        assertEquals("John", bulk.selectedBooks.getBooks().get(0).getBookTitleEnglish());
        // The size label fills in once the server answers; the pattern wants a decimal number, a
        // space, an optional K, M or G, then B, so 1.5 MB or 300 B pass but an empty label does
        // not.
        TestServer.await(() -> bulk.sizeText.getText().toString().matches("[0-9.]+ [KMG]?B"));
        bulk.findViewById(R.id.download_books).performClick();
        // Under Robolectric the start button only records the intent, so the download activity is
        // built by hand from that intent.
        Intent next = shadowOf(bulk).getNextStartedActivity();
        DownloadBooksActivity download = Robolectric.buildActivity(DownloadBooksActivity.class, next).setup().get();
        // Polls until the status shows the completion string, after which the progress bar must
        // stand at 100.
        TestServer.await(() -> download.statusText.getText().toString().equals(download.getString(R.string.reader_download_complete)));
        assertEquals(100, download.progressBar.getProgress());
        BibleDatabase db = BibleDatabase.getInstance(download);
        db.open();
        // After the download, the John 3:1 row of kjv_english holds the bare file name 1.wav in
        // audio1Url.
        assertEquals("1.wav", DatabaseUtils.stringForQuery(db.database,
                "SELECT audio1Url FROM kjv_english WHERE book='John' AND chapternum=3 AND versenum=1", null));
    }

    @Test
    public void bulkDownloadWithNoBookTickedOrAnEndBeforeTheStartStartsNothing() {
        BulkAudioDownload bulk = Robolectric.buildActivity(BulkAudioDownload.class).setup().get();
        ((RadioGroup) bulk.findViewById(R.id.versions_group)).getChildAt(1).performClick();
        bulk.findViewById(R.id.choose_books).performClick();
        // Pressing download_selected with no book ticked leaves nothing selected, so the main
        // download button below starts no activity and shows the toast instead.
        bulk.dialog.findViewById(R.id.download_selected).performClick();
        bulk.findViewById(R.id.download_books).performClick();
        assertNull(shadowOf(bulk).getNextStartedActivity());
        assertEquals("Select version and books to download", ShadowToast.getTextOfLatestToast());
        bulk.findViewById(R.id.choose_books).performClick();
        ((Spinner) bulk.dialog.findViewById(R.id.start_book)).setSelection(42);
        ((Spinner) bulk.dialog.findViewById(R.id.end_book)).setSelection(0);
        // An end at index 0 comes before the start at index 42, so the range is rejected and
        // selectedBooks stays null.
        bulk.dialog.findViewById(R.id.download_range).performClick();
        assertNull(bulk.selectedBooks);
    }

    @Test
    public void chapterAudioChoiceOpensGenesisOne() {
        DownloadsActivity hub = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        hub.findViewById(R.id.download_chapter_audio).performClick();
        // Confirms the chapter-audio prompt; the idle that follows runs whatever the button posted
        // before the started intent is read.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent reader = shadowOf(hub).getNextStartedActivity();
        assertEquals(BibleReader.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.hasExtra("isQuickVerse"));
        // The reader is asked for a quick verse covering verses 1-31, the range the test name ties
        // to Genesis 1.
        assertEquals("1-31", reader.getStringExtra("verses"));
    }
}
