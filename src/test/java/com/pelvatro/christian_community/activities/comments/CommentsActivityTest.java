/*
 * Robolectric tests of CommentsActivity on one seeded post that holds Maria's comment with Kwame's
 * reply. The @Before method finds that post, and open launches the activity on it and waits for
 * rows to be laid out. The helpers send, choose and text drive the UI, while serverComments reads
 * the server directly to confirm that changes persisted. Together the tests cover paging, posting,
 * replying, editing, refusals, likes, the row options sheet, the emoji button and the link back to
 * the post.
 */
package com.pelvatro.christian_community.activities.comments;

import static com.pelvatro.christian_community.CommunityFixtures.api;
import static com.pelvatro.christian_community.CommunityFixtures.postBy;
import static com.pelvatro.christian_community.CommunityFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.TestServer;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /** The seeded community post: Maria's comment with Kwame's reply under it. */
    private String postUid;

    @Before
    public void findThePost() {
        // The post uid is taken from the fixture feed and not hard-coded, so every test targets
        // whatever uid the server seeded.
        postUid = postBy(1, "Kwame Mensah").getPost_uid();
    }

    /**
     * The extras always carry type 1 and the post uid. The wait needs the exact row count plus at
     * least one laid-out child, because callers read rows with getChildAt right away.
     */
    private CommentsActivity open(Intent extras, int rows) {
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
                extras.putExtra("type_key", 1).putExtra("identifier_key", postUid)).setup().get();
        TestServer.await(() -> activity.adapter.getItemCount() == rows && activity.recyclerView.getChildCount() > 0);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The same send path posts a new comment, a reply or an edit. Which one it does depends on
     * what was clicked before, such as reply or the edit option.
     */
    private static void send(CommentsActivity activity, String message) {
        activity.messageEdit.setText(message);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** Opens a row's options sheet and picks one. */
    private static void choose(CommentsActivity activity, View row, int option) {
        // The main looper is idled after each click. The first idle lets the fragment tagged
        // "dialog" show, and the second lets the chosen action run.
        row.findViewById(R.id.options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The comment list is read straight from the server, bypassing the adapter.
     */
    private List<PostComment> serverComments() {
        return api().getComments("christiancommunity@getComments", postUid, 1, 0).blockingGet().getData();
    }

    @Test
    public void commentsPageInWithTheirReplies() {
        // Each comment comes from a different signed-in user. Together with the seeded comment
        // there are 11 in all.
        for (int i = 0; i < 10; i++) {
            signIn("u-" + i);
            api().postComment(new BasePayload<>("christiancommunity@postComment", 1, comment("Comment " + i))).blockingGet();
        }
        // Only 10 rows arrive at first, so the 11th must come from the scroll-driven load below.
        CommentsActivity activity = open(new Intent(), 10);
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("Amen! Always.", text(first, R.id.comment_text));
        first.findViewById(R.id.replies_arrow).performClick();
        LinearLayout replies = first.findViewById(R.id.replies);
        assertEquals(View.VISIBLE, replies.getVisibility());
        assertEquals("Amen, sister.", text(replies.getChildAt(0), R.id.comment_text));

        // userScrolled is set directly because the scroll below is programmatic, not a touch
        // gesture. The 5000 px scroll reaches past the last row.
        activity.userScrolled = true;
        activity.recyclerView.scrollBy(0, 5000);
        TestServer.await(() -> activity.adapter.getItemCount() == 11);
        // The seeded comment is first and Comments 0 to 9 follow, so index 10 holds "Comment 9".
        assertEquals("Comment 9", activity.adapter.comments.get(10).getComment());
    }

    private PostComment comment(String text) {
        PostComment comment = new PostComment();
        comment.setComment(text);
        comment.setPost_uid(postUid);
        return comment;
    }

    @Test
    public void aCommentAReplyAndAnEditOfOnesOwn() {
        signIn("u-me");
        CommentsActivity activity = open(new Intent(), 1);
        send(activity, "Peace to you all");
        // The new comment lands as row 1, after the seeded one.
        TestServer.await(() -> activity.recyclerView.getChildCount() == 2);
        View mine = activity.recyclerView.getChildAt(1);
        assertEquals("Peace to you all", text(mine, R.id.comment_text));

        View first = activity.recyclerView.getChildAt(0);
        first.findViewById(R.id.reply).performClick();
        send(activity, "Amen");
        LinearLayout replies = first.findViewById(R.id.replies);
        // The replies layout already holds Kwame's reply, so a count of 2 means "Amen" was added
        // under it.
        TestServer.await(() -> replies.getChildCount() == 2);
        assertEquals("Amen", text(replies.getChildAt(1), R.id.comment_text));

        // Choosing edit loads the comment's text into the box. The next send then updates that
        // comment in place instead of adding one.
        choose(activity, mine, R.id.edit_post);
        assertEquals("Peace to you all", activity.messageEdit.getText().toString());
        send(activity, "Peace to all");
        TestServer.await(() -> text(mine, R.id.comment_text).equals("Peace to all"));
        assertEquals("Peace to all", serverComments().get(1).getComment());
        // The box is cleared after the edit is sent.
        assertEquals("", activity.messageEdit.getText().toString());
    }

    @Test
    public void anEmptyTextOrAMissingUserIsRefused() {
        // With no user the send is refused before the text is checked. Once signed in,
        // whitespace-only text is refused.
        signIn(null);
        CommentsActivity activity = open(new Intent(), 1);
        send(activity, "Hello");
        assertEquals(activity.getString(R.string.register_first), ShadowToast.getTextOfLatestToast());
        signIn("u-me");
        send(activity, "   ");
        assertEquals(activity.getString(R.string.enter_a_reply), ShadowToast.getTextOfLatestToast());
        // Neither refused send reached the server, so only the seeded comment remains.
        assertEquals(1, serverComments().size());
    }

    @Test
    public void aCommentIsLikedAndUnliked() {
        signIn("u-me");
        CommentsActivity activity = open(new Intent(), 1);
        View first = activity.recyclerView.getChildAt(0);
        first.findViewById(R.id.like_icon).performClick();
        TestServer.await(() -> activity.adapter.comments.get(0).isUser_liked());
        assertEquals("1", text(first, R.id.likes_count));
        assertTrue(serverComments().get(0).isUser_liked());
        // A second click on the like icon undoes the like, taking the count from 1 back to 0.
        first.findViewById(R.id.like_icon).performClick();
        TestServer.await(() -> !activity.adapter.comments.get(0).isUser_liked());
        assertEquals("0", text(first, R.id.likes_count));
    }

    @Test
    public void theOptionsDeleteOnesOwnAndReportOrBlockAnothers() {
        signIn("u-me");
        // An own comment is added first so that row 1 can be deleted and row 0 belongs to someone
        // else.
        api().postComment(new BasePayload<>("christiancommunity@postComment", 1, comment("Mine"))).blockingGet();
        CommentsActivity activity = open(new Intent(), 2);
        choose(activity, activity.recyclerView.getChildAt(1), R.id.delete_post);
        // Deleting asks for confirmation, and the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> activity.adapter.getItemCount() == 1 && serverComments().size() == 1);

        choose(activity, activity.recyclerView.getChildAt(0), R.id.report_post);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportPostActivity.class.getName(), report.getComponent().getClassName());
        // Reporting from a comment passes item type 2 to ReportPostActivity.
        assertEquals(2, report.getIntExtra("item_type_key", 0));

        choose(activity, activity.recyclerView.getChildAt(0), R.id.block_user);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.radios);
        // The reason is chosen through the radio tagged "Spam", then the dialog's send button
        // submits the block.
        dialog.findViewWithTag("Spam").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        TestServer.await(() -> activity.getString(R.string.user_blocked).equals(ShadowToast.getTextOfLatestToast()));
        // Blocking the author removes their comment from both the adapter and the server, leaving
        // none.
        TestServer.await(() -> activity.adapter.getItemCount() == 0 && serverComments().isEmpty());
    }

    @Test
    public void theEmojiButtonOpensThePopupOverTheKeyboard() {
        CommentsActivity activity = open(new Intent(), 1);
        activity.findViewById(R.id.open_emoji).performClick();
        // Pressing the button tints it with the primary color using SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP),
                activity.openEmojiButton.getColorFilter());
        // The popup opens once the keyboard it asked for is up
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void theLinkLeadsBackToThePost() {
        // The came_from_notification extra is what makes the main post link lead to
        // ChristianComMainActivity.
        CommentsActivity activity = open(new Intent().putExtra("came_from_notification", "yes"), 1);
        activity.findViewById(R.id.main_post).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChristianComMainActivity.class.getName(), main.getComponent().getClassName());
        // Both extras are joined into one string so a single assertion checks the post uid and a
        // navigation index of 0.
        assertEquals(postUid + " 0", main.getStringExtra("post_uid_key") + " " + main.getIntExtra("navigation_index", -1));
    }
}
