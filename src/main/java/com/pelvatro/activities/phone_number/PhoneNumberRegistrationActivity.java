/*
 * Registers a phone number for the country the caller passes in. The screen shows the country and
 * its calling code. Confirming the number, or finishing a Google or Facebook sign-in, leads to
 * startRegistration, which posts a PIN request through AppDataHelper with this activity as the
 * callback. The reply comes back to onSuccess or onFailure. A good reply starts
 * SMSVerificationActivity with the country, the trimmed number, the PIN and, after a sign-in, its
 * profile data. Sign-in results arrive in onActivityResult: the Facebook callback manager sees
 * every result, and only results carrying signInRequestCode are read as Google sign-ins.
 */
package com.pelvatro.activities.phone_number;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.dataModels.SignInDataModel;
import com.pelvatro.quiz.components.PhoneNumberInput;
import com.pelvatro.quiz.models.Country;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import app.helpers.AppDataHelper;
import app.listeners.dialogs.ProgressDialogHelper;
import app.listeners.phone.ConfirmNumberClickListener;
import app.listeners.phone.FacebookLoginCallback;
import app.listeners.phone.GoogleSignInClickListener;
import app.listeners.phone.PrivacyPolicyClickListener;
import app.listeners.utils.JsonResponseCallback;

/**
 * Takes the phone number for the chosen country (extra "country_key"), optionally with a Google or
 * Facebook sign-in, asks the server for a PIN and opens the SMS verification screen.
 */
public class PhoneNumberRegistrationActivity extends AppCompatActivity implements JsonResponseCallback {

    /**
     * State is kept in public fields, and the listeners set up in onCreate are built from other
     * packages with this activity passed in.
     */
    public Resources resources;
    public Country country;
    public PhoneNumberInput phoneInput;
    public GoogleSignInClient googleSignInClient;
    /**
     * onActivityResult reads only the results with this request code as Google sign-in results.
     */
    public int signInRequestCode = 9001;
    /**
     * Profile of the last sign-in. signInProvider stays null without one, and then no sign-in data
     * goes to the verification screen.
     */
    public String fullName, facebookId, googleId, email, signInProvider;
    public CallbackManager callbackManager;
    public ProgressDialogHelper progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        country = getIntent().getParcelableExtra("country_key");
        // Without a country there is nothing to show or send, so the activity closes before any
        // layout or sign-in client is set up. The return keeps the rest of onCreate from running
        // on a null country.
        if (country == null) {
            finish();
            return;
        }
        setContentView(R.layout.phone_number_registration);
        resources = getResources();
        progressDialog = new ProgressDialogHelper(this);
        ((TextView) findViewById(R.id.country_tv)).setText(country.getName() + " (" + country.getCallingCode() + ")");
        phoneInput = findViewById(R.id.phone_input);
        findViewById(R.id.confirm_btn).setOnClickListener(new ConfirmNumberClickListener(this));
        findViewById(R.id.privacy_policy_tv).setOnClickListener(new PrivacyPolicyClickListener(this));

        // The Google client also asks for the email, which is copied into email after a sign-in.
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        findViewById(R.id.google_sign_in_btn).setOnClickListener(new GoogleSignInClickListener(this));

        // The callback manager must exist before any Facebook login starts, because
        // onActivityResult hands every result to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        // Facebook login asks for the public profile and the email, and its outcome reaches the
        // FacebookLoginCallback registered above.
        findViewById(R.id.facebook_login_btn).setOnClickListener(v ->
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == signInRequestCode) {
            try {
                // getResult throws ApiException when the sign-in did not succeed. Then only the
                // stack trace is printed, no request is sent, and the user stays on this screen.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                fullName = account.getDisplayName();
                googleId = account.getId();
                email = account.getEmail();
                signInProvider = "GOOGLE";
                // A successful Google sign-in goes straight to the PIN request with the number
                // typed so far.
                startRegistration();
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server to send a PIN to the typed number; the reply opens the verification screen.
     */
    public void startRegistration() {
        progressDialog.show(resources.getString(R.string.sending_sms) + "...");
        // The request has the shape {action, data: {phone, calling_code, country_uid}}, and the
        // phone is the trimmed input.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "users@requestForPin");
            JSONObject data = new JSONObject();
            data.put("phone", phoneInput.getTextWithTrim());
            data.put("calling_code", country.getCallingCode());
            data.put("country_uid", country.getUid());
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call returns at once. The reply arrives later in onSuccess or onFailure, both of
        // which dismiss the progress dialog.
        AppDataHelper.sendRequest(jsonObject, this);
    }

    @Override
    public void onSuccess(JSONObject object) {
        progressDialog.dismiss();
        JSONObject data = object.optJSONObject("data");
        // A true status and a data object are both required. Otherwise the server's msg is shown
        // and the user can try again from this screen.
        if (!object.optBoolean("status") || data == null) {
            AppDataHelper.showToast(this, object.optString("msg"));
            return;
        }
        Intent intent = new Intent(this, SMSVerificationActivity.class);
        intent.putExtra("country_key", country);
        // The number is trimmed again from the input, the same way as in the request.
        intent.putExtra("phone_number_key", phoneInput.getTextWithTrim());
        intent.putExtra("pin_key", data.optString("pin"));
        if (signInProvider != null) {
            // The id sent matches the provider. "FACEBOOK" sends facebookId, and any other
            // provider, such as "GOOGLE", sends googleId.
            intent.putExtra("sign_in_client_data", new SignInDataModel(signInProvider, fullName, email,
                    "FACEBOOK".equals(signInProvider) ? facebookId : googleId));
        }
        startActivity(intent);
    }

    @Override
    public void onFailure(VolleyError error) {
        progressDialog.dismiss();
        // A network error shows a generic message, and the typed number stays for another try.
        AppDataHelper.showToast(this, resources.getString(R.string.error_has_occured));
    }
}
