/*
 * Tests the topical Bible list. On start it loads topics grouped by letter, a tap on a letter in
 * alphabetGrid narrows the list to that letter, pull-to-refresh loads all groups again, and a
 * toolbar search with no match shows messageView. Every load is tracked by refreshLayout's
 * refreshing flag, which the tests poll until it clears. open() is package-visible so
 * TopicQuotationsActivityTest can start from the same loaded list.
 */
package com.pelvatro.activities.topic_quotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.TestServer;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browsing and searching the topical Bible against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicalBibleActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /** Starts the screen and waits for its first topic load. */
    static TopicalBibleActivity open() {
        TopicalBibleActivity activity = Robolectric.buildActivity(TopicalBibleActivity.class).setup().get();
        TestServer.await(() -> !activity.refreshLayout.isRefreshing());
        // After the load ends, 100 ms of looper time lets pending layout and delayed posts run, so
        // callers can reach the first row's view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void letterTapLoadsThatLetterAndPullToRefreshLoadsAllAgain() {
        TopicalBibleActivity activity = open();
        // Both the adapter and the grid hold six entries, and grid index 3 is the L button.
        assertEquals(6, activity.adapter.getItemCount());
        assertEquals(6, activity.alphabetGrid.getChildCount());
        TextView letterL = (TextView) activity.alphabetGrid.getChildAt(3);
        assertEquals("L", letterL.getText().toString());

        letterL.performClick();
        TestServer.await(() -> !activity.refreshLayout.isRefreshing());
        assertEquals(1, activity.adapter.getItemCount());
        // The group key comes back in lower case, l, although the button reads L.
        assertEquals("l", activity.adapter.items.get(0).getLetter());
        assertEquals(2, activity.adapter.items.get(0).getTopics().size());

        // onRefresh is called directly, as the swipe gesture would, and brings back all six
        // groups, so the letter filter no longer applies.
        activity.onRefresh();
        TestServer.await(() -> !activity.refreshLayout.isRefreshing());
        assertEquals(6, activity.adapter.getItemCount());
    }

    @Test
    public void toolbarSearchWithoutMatchShowsTheMessage() {
        TopicalBibleActivity activity = open();
        assertEquals(View.GONE, activity.messageView.getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();

        searchView.setQuery("leviathan", true);
        TestServer.await(() -> !activity.refreshLayout.isRefreshing());
        // The submitted query is kept in searchTerm, and an empty result is what makes messageView
        // visible.
        assertEquals("leviathan", activity.searchTerm);
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.messageView.getVisibility());
    }
}
