/*
 * Drives AppDataHelper's two request paths with the TestServer rule answering them. Raw JSON
 * actions go through sendRequest and a callback, and typed calls go through getApi and block on
 * the returned single. PrefsManager holds the signed-in user, so signIn must run before each API
 * call that should act as that user. The feed helper reads back what the server stored after each
 * write, so assertions reflect stored state rather than the request sent.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.listeners.utils.JsonResponseCallback;
import app.listeners.utils.PrefsManager;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pelvatro.TestServer;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.BlockItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.TextStatusPayload;
import com.pelvatro.core.models.User;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's client against the server stand-in: each answer comes from what the server stored. */
@RunWith(RobolectricTestRunner.class)
public class AppDataHelperTest {
    @Rule
    public TestServer server = new TestServer();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps the action name and data into one envelope and blocks until either callback fires. A
     * failure stores an empty JSONObject so the wait still ends; the caller then fails when it
     * reads a key that is not there.
     */
    private JSONObject send(String action, JSONObject data) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        AppDataHelper.sendRequest(new JSONObject().put("action", action).put("data", data), new JsonResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                reply.set(response);
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                reply.set(new JSONObject());
            }
        });
        // The reply arrives on another path, so the wait polls until one of the callbacks has set
        // the reference.
        TestServer.await(() -> reply.get() != null);
        return reply.get();
    }

    private void signIn(String uid) {
        // Builds the User with Gson from a JSON string holding only uid and name, both set to the
        // same value.
        PrefsManager.getInstance().putUser(new Gson().fromJson("{\"uid\":\"" + uid + "\",\"name\":\"" + uid + "\"}", User.class));
    }

    private List<SocialPost> communityFeed() {
        // The returned data list is read with get(0) below as the post the test just wrote.
        return AppDataHelper.getApi(context).getPosts("christiancommunity@getPosts", 1, 0).blockingGet().getData();
    }

    @Test
    public void requestedPinVerifiesAndAWrongOneDoesNot() throws Exception {
        JSONObject phone = new JSONObject().put("phone", "600111222").put("calling_code", "+34");
        String pin = send("users@requestForPin", phone).getJSONObject("data").getString("pin");
        // Picks a pin that surely differs from the issued one: if the server issued 000000 the
        // wrong pin is 111111, otherwise 000000.
        String wrong = pin.equals("000000") ? "111111" : "000000";
        // A new copy of phone is made for each check so adding pin never changes the shared
        // object.
        assertFalse(send("users@verifyUserPin", new JSONObject(phone.toString()).put("pin", wrong)).getBoolean("status"));
        assertTrue(send("users@verifyUserPin", new JSONObject(phone.toString()).put("pin", pin)).getBoolean("status"));
    }

    @Test
    public void aPostIsListedBackLikedOnceAndHiddenWhenBlocked() {
        signIn("author");
        TextStatusPayload text = new TextStatusPayload();
        text.setCaption("Grace and peace");
        text.setMedia_type(1);
        String uid = AppDataHelper.getApi(context)
                .createTextPost(new BasePayload<>("christiancommunity@createTextPost", 1, text)).blockingGet().getData().getPost_uid();
        assertEquals("Grace and peace", communityFeed().get(0).getText());

        // Switching user before liking makes the like come from someone other than the author.
        signIn("reader");
        SocialPost like = new SocialPost();
        like.setPost_uid(uid);
        like.setUser_liked(false);
        AppDataHelper.getApi(context).likeDislikePost(new BasePayload<>("christiancommunity@likeDislikePost", 1, like)).blockingGet();
        // The same payload, with user_liked false, is sent a second time; the count must still be
        // 1, so a repeated like must not add another.
        AppDataHelper.getApi(context).likeDislikePost(new BasePayload<>("christiancommunity@likeDislikePost", 1, like)).blockingGet();
        assertEquals(1, communityFeed().get(0).getNumber_of_likes());

        AppDataHelper.getApi(context).blockPostOrUser(new BasePayload<>("christiancommunity@blockPostOrUser", 0,
                new BlockItem(uid, false, false, true, "reader", 1, "author", "spam", ""))).blockingGet();
        // The feed is read while still signed in as reader, and after the block no entry may carry
        // the post's uid.
        for (SocialPost post : communityFeed()) {
            assertFalse(uid.equals(post.getPost_uid()));
        }
    }
}
