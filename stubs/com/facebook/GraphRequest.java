// Stand-in for the Facebook SDK's GraphRequest: the /me request, answered on the main thread from
// the signed-in token's profile, limited to the asked "fields"; without a token the answer has no
// body.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private static final String TAG = "GraphRequest";

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = accessToken == null ? null : answerMe();
            Log.i(TAG, "/me " + parameters + " -> " + me);
            callback.onCompleted(me, new GraphResponse(me));
        });
    }

    private JSONObject answerMe() {
        String fields = parameters.getString("fields");
        if (fields == null) {
            // Without fields the whole stored profile is returned; the Graph API itself answers
            // /me with only its default fields, id and name.
            return accessToken.profile;
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                if (accessToken.profile.has(field)) {
                    me.put(field, accessToken.profile.get(field));
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
        return me;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
