/*
 * Robolectric tests for CreateTextPostActivity, each run after signIn. The first test goes from
 * ChristianComMainActivity's community feed header, through the type dialog, to the editor. There
 * it picks a colour and a font by child index and sends, then checks the stored post after the
 * feed reloads. The second checks that blank text is refused and the screen stays open.
 */
package com.pelvatro.christian_community.activities.text_post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.TestServer;
import com.pelvatro.christian_community.CommunityFixtures;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.community.fragments.posts.CommunityFragment;

@RunWith(RobolectricTestRunner.class)
public class CreateTextPostActivityTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void signIn() {
        CommunityFixtures.signIn("u-test");
    }

    @Test
    public void theFeedHeaderWritesATextPostThatShowsInItsFeed() {
        ActivityController<ChristianComMainActivity> hub = Robolectric.buildActivity(ChristianComMainActivity.class).setup();
        CommunityFragment feed = hub.get().communityFragment;
        // The feed must have loaded its two posts before the header is clicked, so that the later
        // count of 3 can show the new post.
        TestServer.await(() -> feed.adapter.getPostCount() == 2);
        RecyclerView.ViewHolder header = feed.recyclerView.findViewHolderForAdapterPosition(0);
        header.itemView.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the type dialog is expected to start the editor with post_type 1; getIntExtra
        // defaults to 0, so a missing extra fails.
        shadowOf(choice.getListView()).performItemClick(0);
        Intent intent = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("post_type", 0));

        CreateTextPostActivity editor = Robolectric.buildActivity(CreateTextPostActivity.class, intent).setup().get();
        ((LinearLayout) editor.findViewById(R.id.colors)).getChildAt(2).performClick();
        ((LinearLayout) editor.findViewById(R.id.fonts)).getChildAt(1).performClick();
        // Colour child 2 and font child 1 were clicked above, and the assertions at the end expect
        // exactly these indices as the stored values.
        editor.postText.setText("Blessed Sunday to all");
        editor.findViewById(R.id.btn_send).performClick();
        TestServer.await(editor::isFinishing);

        // Pausing and resuming the hub is what gives the feed its chance to reload; the count is
        // then awaited to go from 2 to 3.
        hub.pause().resume();
        TestServer.await(() -> feed.adapter.getPostCount() == 3);
        // The new post is expected at index 1 of the adapter's posts list.
        SocialPost post = feed.adapter.posts.get(1);
        assertEquals("Blessed Sunday to all", post.getText());
        // Worked through: colour child 2 gives background_color 2, and font child 1 gives
        // text_font 1.
        assertEquals(2, post.getBackground_color());
        assertEquals(1, post.getText_font());
    }

    @Test
    public void anEmptyTextIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTextPostActivity.class).putExtra("post_type", 4);
        CreateTextPostActivity editor = Robolectric.buildActivity(CreateTextPostActivity.class, intent).setup().get();
        // Spaces alone count as empty text.
        editor.postText.setText("   ");
        editor.findViewById(R.id.btn_send).performClick();
        // The main looper is drained so the refusal toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
