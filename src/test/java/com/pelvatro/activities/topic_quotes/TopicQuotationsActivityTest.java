/*
 * Tests the topic quotations screen, reached by tapping the first topic in TopicalBibleActivity,
 * so the intent is the one the real list builds. Quotations load in the background, and the tests
 * wait for that through the progress bar turning GONE. Each row of contentLayout holds a title
 * plus local and English verse containers, and checking toggleSwitch reloads the English side in
 * another version. Sharing goes through a chooser intent whose inner EXTRA_TEXT holds the text the
 * screen built, either for the whole topic from the menu or for one row from its share button.
 */
package com.pelvatro.activities.topic_quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.felinkotek.superenglishspanishbible.R;
import com.google.gson.Gson;
import com.pelvatro.TestServer;
import com.pelvatro.quiz.models.Topic;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One topic's quotations from the shipped Bible database, and sharing them. */
@RunWith(RobolectricTestRunner.class)
public class TopicQuotationsActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /** Taps the first topic cell (Creation) of the topical Bible and opens what it starts. */
    private TopicQuotationsActivity openCreation() {
        // The list test's open() waits for the topic load, so the first RecyclerView child exists
        // before it is clicked.
        TopicalBibleActivity list = TopicalBibleActivityTest.open();
        RecyclerView recyclerView = list.recyclerView;
        recyclerView.getChildAt(0).findViewById(R.id.clickable).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicQuotationsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Creation", ((Topic) intent.getParcelableExtra("topic_key")).getTitle());
        TopicQuotationsActivity activity = Robolectric.buildActivity(TopicQuotationsActivity.class, intent).setup().get();
        // The progress bar going GONE is taken as the end of the quotation load.
        TestServer.await(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * side picks a row's local or english container and text the TextView id inside that
     * container's first child; the two sides use different text ids, TwiText and englishText.
     */
    private static String verse(TopicQuotationsActivity activity, int row, int side, int text) {
        LinearLayout verses = activity.contentLayout.getChildAt(row).findViewById(side);
        return ((TextView) verses.getChildAt(0).findViewById(text)).getText().toString();
    }

    @Test
    public void openingATopicShowsEachQuotationInBothLanguagesAndTheSwitchReadsKjv() {
        TopicQuotationsActivity activity = openCreation();
        assertEquals("Creation", ((TextView) activity.findViewById(R.id.topic_title)).getText().toString());
        // Creation has three quotations, rows 0 to 2; the sharing test uses row 2, Genesis 1:31.
        assertEquals(3, activity.contentLayout.getChildCount());
        View first = activity.contentLayout.getChildAt(0);
        assertEquals("Genesis | Génesis 1:1", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("EN el principio crió Dios los cielos y la tierra.", verse(activity, 0, R.id.local, R.id.TwiText));
        assertEquals("In the beginning, God created the heavens and the earth.", verse(activity, 0, R.id.english, R.id.englishText));

        // Checking the switch reloads the English column, so the test waits for the progress bar
        // again before reading the label and the verse.
        activity.toggleSwitch.setChecked(true);
        TestServer.await(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals("KJV", activity.englishVersionLabel.getText().toString());
        assertEquals(3, activity.contentLayout.getChildCount());
        // The same first row, now in the wording of the version the label names, with the row
        // count unchanged.
        assertEquals("In the beginning God created the heaven and the earth.", verse(activity, 0, R.id.english, R.id.englishText));
    }

    private static String sharedText(TopicQuotationsActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the shared text lives on
        // that inner intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sharesTheWholeTopicFromTheMenuAndOneQuotationFromItsRow() {
        TopicQuotationsActivity activity = openCreation();
        shadowOf(activity).clickMenuItem(R.id.btn_share);
        String topic = sharedText(activity);
        // The topic share lists each reference after a Quotations heading, with no spaces around
        // the bar, unlike the row titles on screen.
        assertTrue(topic, topic.startsWith("Topical Bible \n*Creation*\n\nQuotations\n*Genesis|Génesis 1:1*\n\n*Genesis|Génesis 1:27*"));

        activity.contentLayout.getChildAt(2).findViewById(R.id.share).performClick();
        String quotation = sharedText(activity);
        // A single row's share keeps the same header but puts a blank line before its one
        // reference.
        assertTrue(quotation, quotation.startsWith("Topical Bible \n*Creation*\n\nQuotations\n\n*Genesis|Génesis 1:31*\n\n"));
    }

    @Test
    public void aTopicWithoutQuotationsLoadsEmptyAndSharesItsTitle() {
        // A Topic with only a title, built directly, covers the no-quotations case without going
        // through the list.
        Topic topic = new Gson().fromJson("{\"title\":\"Hope\"}", Topic.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicQuotationsActivity.class).putExtra("topic_key", topic);
        TopicQuotationsActivity activity = Robolectric.buildActivity(TopicQuotationsActivity.class, intent).setup().get();
        TestServer.await(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(0, activity.contentLayout.getChildCount());
        shadowOf(activity).clickMenuItem(R.id.btn_share);
        // With nothing under it, the header is still shared.
        assertTrue(sharedText(activity).startsWith("Topical Bible \n*Hope*\n\nQuotations\n"));
    }
}
