/*
 * Takes the Graph "me" reply, copies name, id and email into the registration activity, marks the
 * provider as Facebook and starts registration.
 */
package app.listeners.phone;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {

    public final PhoneNumberRegistrationActivity activity;

    public FacebookMeCallback(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        // Reads the response's JSON rather than the object parameter; a null body means nothing
        // happens.
        JSONObject jsonObject = response.getJSONObject();
        if (jsonObject != null) {
            // getString throws if a key is missing, such as an account with no email. That skips
            // signInProvider and startRegistration, but fields set before the failure stay set.
            try {
                activity.fullName = jsonObject.getString("name");
                activity.facebookId = jsonObject.getString("id");
                activity.email = jsonObject.getString("email");

                activity.signInProvider = "FACEBOOK";
                activity.startRegistration();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
