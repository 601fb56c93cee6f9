// Stand-in for the Facebook SDK's AccessToken: the token of a signed-in account, which carries the
// profile the Graph /me request answers with.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    final JSONObject profile;

    /**
     * The SDK's constructor takes a token string and ids.
     */
    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
