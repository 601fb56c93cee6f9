// Stand-in for Google Sign-In's GoogleSignIn: a sign-in answers with the account a test or the
// start handed in (setSignedInAccount), else fails as cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final String TAG = "GoogleSignIn";
    /** Google Sign-In's status code for a sign-in the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /** The account the next sign-ins answer with; null makes them cancelled. */
    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The options are ignored here.
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The intent is ignored; the SDK reads the sign-in result out of it.
        GoogleSignInAccount account = signedInAccount;
        if (account == null) {
            Log.i(TAG, "Sign-in cancelled: no account");
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        Log.i(TAG, "Signed in as " + account.getEmail());
        return Tasks.forResult(account);
    }
}
