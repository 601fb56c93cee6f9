/*
 * Shared helpers for the community tests. api() returns the app's ApiService. signIn stores a user
 * in PrefsManager and reloads AudioPermissionStore from the application. postBy fetches the first
 * page of posts of one type and picks one by author name. The calls block on an RxJava result
 * through blockingGet, so they rely on the server the TestServer rule has started.
 */
package com.pelvatro.christian_community;

import com.google.gson.Gson;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.core.models.User;

import org.robolectric.RuntimeEnvironment;

import app.core.listeners.AudioPermissionStore;
import app.helpers.ApiService;
import app.helpers.AppDataHelper;
import app.listeners.utils.PrefsManager;

/** The signed-in user and the seeded posts of the server stand-in, for the community screens' tests. */
public final class CommunityFixtures {
    public static ApiService api() {
        return AppDataHelper.getApi(RuntimeEnvironment.getApplication());
    }

    /** Signs the user in (null: nobody) in this test's application; the session store is a singleton. */
    public static void signIn(String uid) {
        if (uid != null) {
            // The user is built from a JSON string in which the uid also serves as the name.
            PrefsManager.getInstance().putUser(new Gson().fromJson("{uid: '" + uid + "', name: '" + uid + "'}", User.class));
        }
        // The store is reloaded even when uid is null, so it picks up whatever user PrefsManager
        // holds at that moment.
        AudioPermissionStore.load(RuntimeEnvironment.getApplication());
    }

    /** The post of that type whose author has the given name. */
    public static SocialPost postBy(int type, String userName) {
        // Only offset 0 is searched; a post beyond the first page is not found, and null is
        // returned.
        for (SocialPost post : api().getPosts("christiancommunity@getPosts", type, 0).blockingGet().getData()) {
            if (userName.equals(post.getUser_name())) {
                return post;
            }
        }
        return null;
    }
}
