/*
 * Robolectric tests of BlockedUsersActivity against the server held by the TestServer rule. Each
 * test signs in as "u-me" and blocks the author of a fixture post through api(). It then launches
 * the activity and drives a row's switch and the dialog that switch opens. Unblocking must remove
 * the row and make the author's posts come back through postBy, while cancelling the dialog must
 * leave everything blocked.
 */
package com.pelvatro.christian_community.activities.blocked_users;

import static com.pelvatro.christian_community.CommunityFixtures.api;
import static com.pelvatro.christian_community.CommunityFixtures.postBy;
import static com.pelvatro.christian_community.CommunityFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.TestServer;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.BlockItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlockedUsersActivityTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void unblockingTheUserRemovesTheRowAndTheirPostsShowAgain() {
        signIn("u-me");
        SocialPost post = postBy(1, "Maria Lopez");
        // The block is made directly on the server, not through the UI, so the activity starts
        // with one row. The 1 matches the post type passed to postBy.
        api().blockPostOrUser(new BasePayload<>("christiancommunity@blockPostOrUser", 0, new BlockItem(post.getPost_uid(),
                true, false, true, "u-me", 1, post.getUser_uid(), "Spam", ""))).blockingGet();
        // postBy returns null once the author is blocked, which shows the block hides their posts
        // before the activity is tested.
        assertNull(postBy(1, "Maria Lopez"));

        BlockedUsersActivity activity = Robolectric.buildActivity(BlockedUsersActivity.class).setup().get();
        // The adapter is checked for null first so the condition cannot throw before it is
        // assigned. A laid-out child is required because the next line reads getChildAt(0).
        TestServer.await(() -> activity.adapter != null && activity.recyclerView.getChildCount() == 1);
        assertEquals("Maria Lopez", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.name)).getText().toString());

        ((SwitchCompat) activity.recyclerView.getChildAt(0).findViewById(R.id.toggle_switch)).setChecked(false);
        // Unchecking the switch opens this dialog. Item 0 is the choice that unblocks, as the row
        // removal and toast below confirm.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 0, 0);
        TestServer.await(() -> activity.adapter.getItemCount() == 0);
        // The toast is the user's name, a space, then the unblocked string, for example "Maria
        // Lopez " followed by that text.
        assertEquals("Maria Lopez " + activity.getString(R.string.unblocked), ShadowToast.getTextOfLatestToast());
        assertNotNull(postBy(1, "Maria Lopez"));
    }

    @Test
    public void unblockingTwoUsersAtOnceRemovesBothRows() throws InterruptedException {
        signIn("u-me");
        for (SocialPost post : new SocialPost[]{postBy(1, "Maria Lopez"), postBy(3, "James Carter")}) {
            // The post's own type is passed here because the two fixture posts come from types 1
            // and 3.
            api().blockPostOrUser(new BasePayload<>("christiancommunity@blockPostOrUser", 0, new BlockItem(post.getPost_uid(),
                    true, false, true, "u-me", post.getPost_type(), post.getUser_uid(), "Spam", ""))).blockingGet();
        }
        BlockedUsersActivity activity = Robolectric.buildActivity(BlockedUsersActivity.class).setup().get();
        TestServer.await(() -> activity.adapter != null && activity.recyclerView.getChildCount() == 2);
        // Both rows are switched off before anything is awaited, so two unblock requests are in
        // flight at once.
        for (int row = 0; row < 2; row++) {
            ((SwitchCompat) activity.recyclerView.getChildAt(row).findViewById(R.id.toggle_switch)).setChecked(false);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            // the first reply waits on the main looper while the second request goes out
            Thread.sleep(500);
        }
        // Both rows must go even though the replies overlap.
        TestServer.await(() -> activity.adapter.getItemCount() == 0);
        assertNotNull(postBy(1, "Maria Lopez"));
        assertNotNull(postBy(3, "James Carter"));
    }

    @Test
    public void dismissingTheChoiceKeepsTheUserBlocked() {
        signIn("u-me");
        SocialPost post = postBy(3, "James Carter");
        api().blockPostOrUser(new BasePayload<>("christiancommunity@blockPostOrUser", 0, new BlockItem(post.getPost_uid(),
                true, false, true, "u-me", 3, post.getUser_uid(), "Spam", ""))).blockingGet();
        BlockedUsersActivity activity = Robolectric.buildActivity(BlockedUsersActivity.class).setup().get();
        TestServer.await(() -> activity.adapter != null && activity.recyclerView.getChildCount() == 1);
        SwitchCompat toggle = activity.recyclerView.getChildAt(0).findViewById(R.id.toggle_switch);
        toggle.setChecked(false);
        // Cancelling the dialog rather than picking an item is the path under test.
        ShadowDialog.getLatestDialog().cancel();
        // The main looper is idled so the cancel handling runs before the switch is checked. The
        // switch must flip back to checked and the row must stay.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggle.isChecked());
        assertEquals(1, activity.adapter.getItemCount());
    }
}
