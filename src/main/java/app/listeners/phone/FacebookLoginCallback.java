/*
 * Receives the Facebook login outcome for the phone registration screen. On success with an access
 * token, it starts an asynchronous Graph "me" request whose reply goes to FacebookMeCallback,
 * which fills in the activity and starts registration. Cancel is ignored, and errors are only
 * logged.
 */
package app.listeners.phone;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.dataModels.Logs;

public class FacebookLoginCallback implements FacebookCallback {
    public final PhoneNumberRegistrationActivity activity;

    public FacebookLoginCallback(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException facebookException) {
        Logs.d("result", "facebook:onError " + facebookException);
    }

    @Override
    public void onSuccess(Object object) {
        LoginResult loginResult = (LoginResult) object;
        // A login result without a token ends here with nothing further.
        if (loginResult.getAccessToken() != null) {
            // The request uses the SDK's current token, not the one carried in loginResult.
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(), new FacebookMeCallback(activity));
            Bundle parameters = new Bundle();
            // FacebookMeCallback reads name, id and email from these fields.
            parameters.putString("fields", "id,name,link,email,picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }
}
