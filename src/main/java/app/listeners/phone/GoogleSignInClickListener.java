/*
 * Launches the Google sign-in intent from the registration screen; Android returns the result to
 * that activity's onActivityResult under signInRequestCode, so that code must match the one
 * checked there.
 */
package app.listeners.phone;

import android.view.View;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;

public final class GoogleSignInClickListener implements View.OnClickListener {

    public final PhoneNumberRegistrationActivity activity;

    public GoogleSignInClickListener(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), activity.signInRequestCode);
    }
}
