/*
 * Robolectric tests for StatusDetailsActivity. The first creates a text status through the API as
 * its owner, marks it read as a second user, and then, as the owner again, expects one row with
 * one view and the caption. It then loads the viewer list and deletes the status through the
 * confirm dialog. The second checks that refreshing stops when no one is signed in.
 */
package com.pelvatro.christian_community.fragments.status.statusdetails;

import static com.pelvatro.christian_community.CommunityFixtures.api;
import static com.pelvatro.christian_community.CommunityFixtures.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.TestServer;
import com.pelvatro.christian_community.components.StatusViewersLists;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.TextStatusPayload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatusDetailsActivityTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void myStatusShowsItsViewersAndIsDeleted() {
        signIn("u-me");
        TextStatusPayload text = new TextStatusPayload();
        text.setCaption("Morning prayer");
        text.setMedia_type(1);
        StatusItem seen = new StatusItem();
        // The StatusItem carries only the uid of the status just created, taken from the create
        // call's post_uid, for the read call below.
        seen.setStatus_uid(api().createTextPost(new BasePayload<>("christiancommunity@createTextPost", 2, text))
                .blockingGet().getData().getPost_uid());
        // The read must be made by another account so that it counts as a view; the test then
        // signs back in as the owner, whose statuses the screen lists.
        signIn("u-friend");
        api().markStatusRead(new BasePayload<>("status@markStatusAdRead", 1, seen)).blockingGet();
        signIn("u-me");

        StatusDetailsActivity activity = Robolectric.buildActivity(StatusDetailsActivity.class).setup().get();
        TestServer.await(() -> activity.recyclerView.getChildCount() == 1);
        View row = activity.recyclerView.getChildAt(0);
        TextView views = row.findViewById(R.id.number_of_views);
        assertEquals("1 " + activity.getString(R.string.views), views.getText().toString());
        assertEquals("Morning prayer", ((TextView) row.findViewById(R.id.caption_tv)).getText().toString());

        views.performClick();
        StatusViewersLists viewers = row.findViewById(R.id.viewers);
        TestServer.await(() -> viewers.getChildCount() == 1);
        assertEquals("Guest", ((TextView) viewers.getChildAt(0)).getText().toString());

        // The delete icon opens a confirm dialog, and its positive button performs the delete.
        row.findViewById(R.id.delete_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> activity.adapter.getItemCount() == 0);
        // The server's own list is checked too, so the status is gone from the server and not only
        // from the adapter.
        assertTrue(api().request("status@getMyStatuses", "u-me").blockingGet().getData().isEmpty());
    }

    @Test
    public void withoutAUserTheRefreshStops() {
        signIn(null);
        // The check is made straight after setup, without waiting, so with no user the refresh
        // must already have stopped.
        assertFalse(Robolectric.buildActivity(StatusDetailsActivity.class).setup().get().swipeRefreshLayout.isRefreshing());
    }
}
