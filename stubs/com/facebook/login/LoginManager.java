// Stand-in for the Facebook SDK's LoginManager: a login answers on the main thread with the
// account a test or the start handed in (setSignedInAccount), else reports cancelled.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private static final LoginManager INSTANCE = new LoginManager();
    private static JSONObject signedInAccount;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The Graph /me profile ({"id", "name", "email", ...}) of the account that logs in; null cancels logins. */
    public static void setSignedInAccount(JSONObject profile) {
        signedInAccount = profile;
    }

    /**
     * The callback manager is ignored; in the SDK the callback is registered with it and fires
     * from its onActivityResult, while here it is called directly.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        JSONObject profile = signedInAccount;
        FacebookCallback<LoginResult> callback = this.callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile == null) {
                Log.i(TAG, "Login " + permissions + " cancelled: no account");
                if (callback != null) {
                    callback.onCancel();
                }
            } else {
                AccessToken accessToken = new AccessToken(profile);
                AccessToken.setCurrentAccessToken(accessToken);
                Log.i(TAG, "Login " + permissions + " as " + profile.optString("id"));
                if (callback != null) {
                    callback.onSuccess(new LoginResult(accessToken));
                }
            }
        });
    }
}
