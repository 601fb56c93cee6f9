// Stand-in for Google Sign-In's sign-in screen: finishes at once, with RESULT_OK when a test or the
// start handed in an account (GoogleSignIn.setSignedInAccount), else RESULT_CANCELED. Needs a
// manifest entry.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GoogleSignIn.signedInAccount != null) {
            // The intent carries no account here, unlike the SDK's sign-in result.
            setResult(RESULT_OK, new Intent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
