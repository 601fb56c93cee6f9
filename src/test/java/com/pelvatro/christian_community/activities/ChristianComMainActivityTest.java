/*
 * Exercises the community hub against the local ApiServer, signed in as u-test before every test.
 * open() builds ChristianComMainActivity and waits until its CommunityFragment has posts and is no
 * longer loading. The helpers find posts by text prefix, scroll a post's row into view to reach
 * its ViewHolder, create posts and read the server's feed directly, and read views in the options
 * sheet shown under the tag dialog. Tests cover the tabs, likes and translations, paging and view
 * counts, blocking and reporting, editing and deleting own posts and statuses, status playback,
 * the menu, the media cache, and the full-screen viewer with back handling.
 */
package com.pelvatro.christian_community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TableRow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.felinkotek.superenglishspanishbible.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.pelvatro.TestServer;
import com.pelvatro.christian_community.CommunityFixtures;
import com.pelvatro.activities.CommunityPrivacyAcceptance;
import com.pelvatro.christian_community.activities.blocked_users.BlockedUsersActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.fragments.status.statusdetails.StatusDetailsActivity;
import com.pelvatro.christian_community.components.ToggleButtonGroupTableLayout;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.TextStatusPayload;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.helpers.AppDataHelper;
import app.main.community.fragments.posts.CommunityFragment;
import app.social.advice.AdviceFragment;
import app.social.feed.SocialPostAdapter;
import app.social.util.MediaFileCache;
import app.listeners.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class ChristianComMainActivityTest {
    @Rule
    public TestServer server = new TestServer();
    /**
     * Set by open() so tests can reach the hub's fragments, tabs and sheets once the feed is
     * ready.
     */
    ChristianComMainActivity activity;

    @Before
    public void signIn() {
        CommunityFixtures.signIn("u-test");
    }

    CommunityFragment open(Intent intent) {
        activity = Robolectric.buildActivity(ChristianComMainActivity.class, intent).setup().get();
        CommunityFragment feed = activity.communityFragment;
        // Waiting for posts alone could return while a load is still marked in progress.
        TestServer.await(() -> feed.adapter.getPostCount() > 0 && !feed.loading);
        return feed;
    }

    CommunityFragment open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), ChristianComMainActivity.class));
    }

    static SocialPost find(SocialPostAdapter adapter, String start) {
        return find(adapter.posts, start);
    }

    static SocialPost find(List<SocialPost> posts, String start) {
        for (SocialPost post : posts) {
            // String.valueOf turns a null text into the string "null", so posts without text are
            // skipped instead of throwing.
            if (String.valueOf(post.getText()).startsWith(start)) {
                return post;
            }
        }
        return null;
    }

    static SocialPostAdapter.PostViewHolder row(CommunityFragment feed, SocialPost post) {
        int index = feed.adapter.posts.indexOf(post);
        // RecyclerView binds only rows near the visible area, so the row is scrolled into view and
        // the looper idled before its holder is requested.
        feed.recyclerView.scrollToPosition(index);
        idle();
        return (SocialPostAdapter.PostViewHolder) feed.recyclerView.findViewHolderForAdapterPosition(index);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SocialPost post(String text) {
        TextStatusPayload payload = new TextStatusPayload();
        payload.setCaption(text);
        return AppDataHelper.getApi(RuntimeEnvironment.getApplication())
                .createTextPost(new BasePayload<>("christiancommunity@createTextPost", 1, payload)).blockingGet().getData();
    }

    static List<SocialPost> serverFeed() {
        return AppDataHelper.getApi(RuntimeEnvironment.getApplication()).getPosts("christiancommunity@getPosts", 1, 0).blockingGet().getData();
    }

    static View sheetView(ChristianComMainActivity activity, int id) {
        idle();
        // The options sheet is a DialogFragment added under the tag dialog; idling first lets that
        // fragment transaction commit so its view exists.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(id);
    }

    @Test
    public void acceptingThePolicyOpensTheHubWithItsFourTabs() {
        CommunityPrivacyAcceptance privacy = Robolectric.buildActivity(CommunityPrivacyAcceptance.class).setup().get();
        privacy.findViewById(R.id.privacy_cb).performClick();
        privacy.initialStatus.performClick();
        // The intent the privacy screen starts is passed to open(), so the hub is tested as that
        // path launches it.
        CommunityFragment feed = open(shadowOf(privacy).getNextStartedActivity());

        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals("Questions", activity.tabLayout.getTabAt(2).getText().toString());
        assertEquals(2, feed.adapter.getPostCount());
        activity.pager.setCurrentItem(3);
        // Tab 3 is the advice list, and the questions list is also expected to fill, with its one
        // post.
        TestServer.await(() -> activity.adviceFragment.adapter.getPostCount() == 2);
        TestServer.await(() -> activity.questionsFragment.adapter.getPostCount() == 1);
    }

    @Test
    public void aTabOpenedWithoutAPostForgetsTheEarlierPost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChristianComMainActivity.class).putExtra("navigation_index", 2);
        // The first launch carries post_uid_key p-1, which the activity keeps in the static
        // pendingPostUid. The second launch has no uid and must reset it to the empty string, so a
        // stale uid does not carry over to a later launch.
        Robolectric.buildActivity(ChristianComMainActivity.class, new Intent(intent).putExtra("post_uid_key", "p-1")).setup();
        assertEquals("p-1", ChristianComMainActivity.pendingPostUid);
        Robolectric.buildActivity(ChristianComMainActivity.class, intent).setup();
        assertEquals("", ChristianComMainActivity.pendingPostUid);
    }

    @Test
    public void likesChangeTheCountAndTheTranslationLineToggles() {
        CommunityFragment feed = open();
        SocialPost thanks = find(feed.adapter, "Give thanks");
        SocialPostAdapter.PostViewHolder holder = row(feed, thanks);
        // The post arrives with one comment already shown in its row.
        assertEquals(1, holder.commentsContainer.getChildCount());
        holder.likeIcon.performClick();
        // The count changes on the click itself, before the server answers; the wait then checks
        // that the model's liked flag is set once the reply lands.
        assertEquals("3", holder.likesCount.getText().toString());
        TestServer.await(thanks::isUser_liked);
        assertEquals(3, thanks.getNumber_of_likes());
        // another user's post counted a view
        TestServer.await(() -> find(serverFeed(), "Give thanks").getNumber_of_views() == 2);

        holder = row(feed, find(feed.adapter, "A beautiful sunrise"));
        // The translation button swaps the caption to its translation, and a second tap swaps it
        // back.
        holder.translation.performClick();
        assertTrue(holder.mediaCaption.getText().toString().startsWith("Un hermoso amanecer"));
        holder.translation.performClick();
        assertTrue(holder.mediaCaption.getText().toString().startsWith("A beautiful sunrise"));
    }

    @Test
    public void pagesFollowThePostCountAndOwnPostsAreNotViewed() {
        for (int i = 1; i <= 10; i++) {
            // Ten own posts fill the first page, so the two seeded posts appear only once
            // scrolling to position 10 loads the next page.
            post("My post " + i);
        }
        CommunityFragment feed = open();
        assertEquals(10, feed.adapter.getPostCount());
        feed.recyclerView.scrollToPosition(10);
        TestServer.await(() -> feed.adapter.getPostCount() == 12 && !feed.loading);
        assertTrue(find(feed.adapter, "Give thanks") != null && find(feed.adapter, "A beautiful") != null);
        // Own posts are listed but not counted as viewed, so the newest own post still has zero
        // views on the server.
        assertEquals(0, find(serverFeed(), "My post 10").getNumber_of_views());

        feed.recyclerView.scrollToPosition(0);
        idle();
        // A refresh starts again from the first page and drops back to ten posts.
        feed.onRefresh();
        TestServer.await(() -> feed.adapter.getPostCount() == 10 && !feed.loading);
    }

    @Test
    public void aRefreshDuringAPageLoadStillFillsTheAdvice() throws InterruptedException {
        open();
        activity.pager.setCurrentItem(3);
        AdviceFragment advice = activity.adviceFragment;
        TestServer.await(() -> advice.adapter.getPostCount() == 2 && !advice.loading);
        // The page load starts from the current count of two. After the refresh the list must end
        // with exactly the two advice posts, neither lost nor repeated by the late page reply.
        advice.loadAdvices(advice.adapter.getPostCount());
        // the page's reply waits on the main looper while the refresh goes out
        Thread.sleep(500);
        advice.onRefresh();
        TestServer.await(() -> advice.adapter.getPostCount() == 2 && !advice.loading);
    }

    /**
     * xhdpi sets a density other than the baseline, so the text size comparison checks a scaled
     * dimension.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void aRowThatShowedAnImageShowsATextPostWithoutCommentsAtItsSize() {
        CommunityFragment feed = open();
        // Without an item animator the changed item rebinds into the same holder, which the
        // assertSame below relies on.
        feed.recyclerView.setItemAnimator(null);
        SocialPost sunrise = find(feed.adapter, "A beautiful sunrise");
        SocialPostAdapter.PostViewHolder holder = row(feed, sunrise);
        // a text post whose reply carries no comment list takes the image's row
        SocialPost text = new Gson().fromJson("{post_uid: 'p-new', item_view_type: 1, media_type: 1, text: 'Be still'}", SocialPost.class);
        int index = feed.adapter.posts.indexOf(sunrise);
        // Only that index is replaced and notified, so the holder that last showed an image must
        // now rebind its views for a text post.
        feed.adapter.posts.set(index, text);
        feed.adapter.notifyItemChanged(index);
        idle();
        assertSame(holder, feed.recyclerView.findViewHolderForAdapterPosition(index));
        assertTrue(holder.captionText.isShown());
        assertEquals("Be still", holder.captionText.getText().toString());
        // A 0.5 px tolerance absorbs rounding between the dimension resource and the TextView's
        // size.
        assertEquals(activity.getResources().getDimension(R.dimen.text_post_large), holder.captionText.getTextSize(), 0.5f);
    }

    @Test
    public void anAdapterWithoutAListShowsAddedPostsAndClearsWhenEmpty() {
        CommunityFragment feed = open();
        // A null post list is passed to check that adding and clearing work when the adapter
        // starts without one.
        SocialPostAdapter adapter = new SocialPostAdapter(activity, null, 1, feed, "test");
        feed.recyclerView.setAdapter(adapter);
        idle();
        adapter.addPosts(serverFeed());
        idle();
        assertTrue(feed.recyclerView.getChildCount() > 0);
        adapter.resetPosts();
        // resetPosts followed by clearPosts must leave no rows.
        adapter.clearPosts();
        idle();
        assertEquals(0, feed.recyclerView.getChildCount());
    }

    @Test
    public void othersBlockAPostWithAReasonAndItNoLongerShows() {
        CommunityFragment feed = open();
        row(feed, find(feed.adapter, "Give thanks")).optionsButton.performClick();
        // Edit is hidden on another user's post.
        assertEquals(View.GONE, sheetView(activity, R.id.edit_post).getVisibility());
        sheetView(activity, R.id.block_post).performClick();
        idle();
        Button send = activity.dialog.findViewById(R.id.btn_send);
        assertEquals("Block post", send.getText().toString());
        send.performClick();
        // Sending without a selected reason is refused with a toast.
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());

        ToggleButtonGroupTableLayout reasons = activity.dialog.findViewById(R.id.radios);
        ((TableRow) reasons.getChildAt(0)).getChildAt(0).performClick();
        // With the first reason of the first row selected, the block goes through and the post
        // leaves both the local adapter and the server feed.
        send.performClick();
        TestServer.await(() -> find(feed.adapter, "Give thanks") == null);
        assertEquals("Post blocked", ShadowToast.getTextOfLatestToast());
        assertNull(find(serverFeed(), "Give thanks"));
    }

    @Test
    public void othersReportAPostWithReasonAndMessage() {
        CommunityFragment feed = open();
        row(feed, find(feed.adapter, "Give thanks")).optionsButton.performClick();
        sheetView(activity, R.id.report_post).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The report intent carries item type 1, the same type the feed is fetched with.
        assertEquals(1, intent.getIntExtra("item_type_key", 0));
        ReportPostActivity report = Robolectric.buildActivity(ReportPostActivity.class, intent).setup().get();
        ToggleButtonGroupTableLayout reasons = report.findViewById(R.id.radios);
        ((TableRow) reasons.getChildAt(1)).getChildAt(1).performClick();
        report.findViewById(R.id.btn_send).performClick();
        // A selected reason alone is not enough; a message is required as well.
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());

        report.message.setText("Not what it says");
        report.findViewById(R.id.btn_send).performClick();
        TestServer.await(report::isFinishing);
        assertEquals("Thank you, the report was received", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerEditsAndDeletesOwnPost() {
        post("Mine to change");
        CommunityFragment feed = open();
        row(feed, find(feed.adapter, "Mine to change")).optionsButton.performClick();
        // On the owner's own post Report is hidden, the reverse of the other-user case.
        assertEquals(View.GONE, sheetView(activity, R.id.report_post).getVisibility());
        sheetView(activity, R.id.edit_post).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTextPostActivity.class.getName(), intent.getComponent().getClassName());
        CreateTextPostActivity editor = Robolectric.buildActivity(CreateTextPostActivity.class, intent).setup().get();
        // The editor opens prefilled with the post's current text.
        assertEquals("Mine to change", editor.postText.getText().toString());
        editor.postText.setText("Mine, changed");
        editor.findViewById(R.id.btn_send).performClick();
        TestServer.await(editor::isFinishing);
        assertTrue(find(serverFeed(), "Mine, changed") != null);

        // The feed is refreshed so the edited text is in the adapter before its row is looked up.
        feed.onRefresh();
        TestServer.await(() -> find(feed.adapter, "Mine, changed") != null);
        row(feed, find(feed.adapter, "Mine, changed")).optionsButton.performClick();
        sheetView(activity, R.id.delete_post).performClick();
        idle();
        // Delete asks for confirmation in an AlertDialog; confirming removes the post from the
        // adapter at once and from the server soon after.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(find(feed.adapter, "Mine, changed"));
        TestServer.await(() -> find(serverFeed(), "Mine, changed") == null);
    }

    @Test
    public void statusesPlayTimedStepOnTapPauseOnHoldAndMarkViews() {
        open();
        activity.pager.setCurrentItem(1);
        // Two status owners are seeded; position 0 is the first owner's row.
        TestServer.await(() -> activity.statusFragment.statusAdapter.getItemCount() == 2);
        RecyclerView.ViewHolder owner = activity.statusFragment.recyclerView.findViewHolderForAdapterPosition(0);
        // Tapping an owner opens the status view at that owner's first status.
        owner.itemView.performClick();
        assertTrue(activity.statusText.getText().toString().startsWith("The Lord is my shepherd"));
        View right = activity.findViewById(R.id.status_right);
        // Pressing on the right half pauses playback: six seconds pass with the finger down and
        // the first status stays.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.statusText.getText().toString().startsWith("The Lord is my shepherd"));
        // Releasing after a short press counts as a tap on the right side and steps to the next
        // status.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 12, 10, 0));
        assertTrue(activity.statusText.getText().toString().startsWith("Pray without ceasing"));
        // The view is reported to the server; the wait reads the first status back until it is
        // marked watched.
        TestServer.await(() -> {
            StatusItem first = AppDataHelper.getApi(activity).getStatuses("status@getStatuses", 0).blockingGet()
                    .getData().get(0).getStatuses().get(0);
            return first.isUser_watched();
        });
        // on the device too: the ring redraws that owner's row when the sheet closes
        assertTrue(activity.statusFragment.statusAdapter.statuses.get(0).getStatuses().get(0).isUser_watched());
        // lastChangedPosition records the owner row to redraw, here row 0.
        assertEquals(0, activity.statusFragment.lastChangedPosition);

        // the last status runs out, then the next owner starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // With both of the first owner's statuses run out, the owner label now shows the second
        // owner.
        assertTrue(activity.ownerName.getText().toString().contains("Maria Lopez"));
    }

    @Test
    public void theOwnerEditsOwnStatusFromItsOptions() {
        TextStatusPayload payload = new TextStatusPayload();
        payload.setCaption("My status");
        // Background color 3 and post type 2 are checked again on the edit intent, so the editor
        // receives the fields the status was created with.
        payload.setBackground_color(3);
        AppDataHelper.getApi(RuntimeEnvironment.getApplication())
                .createTextPost(new BasePayload<>("christiancommunity@createTextPost", 2, payload)).blockingGet();
        open();
        activity.pager.setCurrentItem(1);
        // The new status adds u-test as a third owner; the loop finds that owner's index instead
        // of assuming a position.
        TestServer.await(() -> activity.statusFragment.statusAdapter.getItemCount() == 3);
        int mine = 0;
        while (!"u-test".equals(activity.statusFragment.statusAdapter.statuses.get(mine).getStatuses().get(0).getUser_uid())) {
            mine++;
        }
        activity.statusFragment.recyclerView.findViewHolderForAdapterPosition(mine).itemView.performClick();
        // The options button sits in the status bottom sheet and opens the same dialog-tagged
        // sheet a post's options use.
        activity.bottomSheetLayout.findViewById(R.id.options).performClick();
        sheetView(activity, R.id.edit_post).performClick();
        SocialPost edited = shadowOf(activity).getNextStartedActivity().getParcelableExtra("post_key");
        assertEquals("My status", edited.getText());
        assertEquals(3, edited.getBackground_color());
        assertEquals(2, edited.getPost_type());
    }

    @Test
    public void menuAndFullScreenViewAndBack() throws Exception {
        CommunityFragment feed = open();
        shadowOf(activity).clickMenuItem(R.id.my_questions);
        Intent mine = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPostsActivity.class.getName(), mine.getComponent().getClassName());
        // My questions opens UserPostsActivity for post type 3 and the signed-in uid.
        assertEquals(3, mine.getIntExtra("post_type", 0));
        assertEquals("u-test", mine.getStringExtra("user_uid_key"));
        post("Only mine");
        // The intent is switched to type 1 so the user-posts list shows the text post just
        // created.
        mine.putExtra("post_type", 1);
        UserPostsActivity posts = Robolectric.buildActivity(UserPostsActivity.class, mine).setup().get();
        // UserPostsActivity hosts a CommunityFragment as its first fragment.
        CommunityFragment list = (CommunityFragment) posts.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> list.adapter.getPostCount() == 1 && find(list.adapter, "Only mine") != null);
        // there too a post opens full screen, and its options sheet deletes it
        row(list, find(list.adapter, "Only mine")).captionText.performClick();
        idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, posts.socialVideoSheet.getState());
        assertEquals("Only mine", ((TextView) posts.findViewById(R.id.post_caption_text)).getText().toString());
        row(list, find(list.adapter, "Only mine")).optionsButton.performClick();
        idle();
        ((DialogFragment) posts.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(R.id.delete_post).performClick();
        idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(find(list.adapter, "Only mine"));

        shadowOf(activity).clickMenuItem(R.id.my_statuses);
        assertEquals(StatusDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.blocked_users);
        assertEquals(BlockedUsersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the user cleared, My posts is refused with a toast and starts nothing.
        PrefsManager.getInstance().putUser(null);
        shadowOf(activity).clickMenuItem(R.id.my_posts);
        assertEquals("Please register first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A file is placed in the media cache directory so the clear-cache item has something to
        // delete; the test then waits until the file is gone.
        File cached = new File(MediaFileCache.getDirectory(activity), "picture.png");
        assertTrue(cached.getParentFile().isDirectory() || cached.getParentFile().mkdirs());
        assertTrue(cached.createNewFile());
        shadowOf(activity).clickMenuItem(R.id.clear_cache);
        assertEquals("Media cache cleared", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> !cached.exists());

        // the first image asks for the media disclosure, then shows full screen
        row(feed, find(feed.adapter, "A beautiful sunrise")).postImage.performClick();
        // The first image tap shows the disclosure panel instead of the viewer; agreeing stores
        // ch_com_media_disc_shown and then lets the viewer open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.disclosure).getVisibility());
        activity.findViewById(R.id.agree_disclosure).performClick();
        assertTrue(activity.sessionManager.getBoolean("ch_com_media_disc_shown"));
        // One second of looper time lets the sheet settle in its expanded state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.socialVideoSheet.getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.social_post_picture_view).getVisibility());

        feed.recyclerView.scrollToPosition(0);
        idle();
        // The first back press collapses the open viewer sheet and keeps the activity; only the
        // second press finishes it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.socialVideoSheet.getState());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
