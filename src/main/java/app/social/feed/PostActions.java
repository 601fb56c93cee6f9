/*
 * Holds two static hooks that each take a post callback and a post; both method bodies are empty,
 * so calls do nothing.
 */
package app.social.feed;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class PostActions {

    public static void flagPost(SocialPostAdapter.SocialPostCallback callback, SocialPost post) {
    }

    public static void dismissPost(SocialPostAdapter.SocialPostCallback callback, SocialPost post) {
    }
}
