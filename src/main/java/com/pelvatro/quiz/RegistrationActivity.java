/*
 * Reads the chosen Country, the entered phone number and an optional social sign-in from its
 * Intent, and prefills the name from that sign-in. The button builds a users@registerUser request
 * and sends it through AppDataHelper, with this activity as the callback. onSuccess stores the
 * returned user in PrefsManager and picks the next screen from RegistrationOverview.from.
 * onFailure, and a reply with a false status, only show a toast. The progress dialog opens when
 * the request starts and is dismissed in both callbacks.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.felinkotek.superenglishspanishbible.R;
import com.google.gson.Gson;
import com.pelvatro.MainActivity;
import com.pelvatro.Settings;
import com.pelvatro.activities.RegistrationOverview;
import com.pelvatro.core.models.User;
import com.pelvatro.dataModels.SignInDataModel;
import com.pelvatro.quiz.models.Country;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.AppDataHelper;
import app.listeners.dialogs.ProgressDialogHelper;
import app.listeners.utils.JsonResponseCallback;
import app.listeners.utils.PrefsManager;

/**
 * Completes the profile of the verified number (name, title, church), registers it, stores the
 * user and returns to the screen that asked for registration.
 */
public class RegistrationActivity extends AppCompatActivity implements JsonResponseCallback {

    public Country country;
    public String phoneNumber;
    public SignInDataModel signInDataModel;
    public EditText nameInput, titleInput, churchInput;
    public ProgressDialogHelper progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);
        // country_key and phone_number_key must be present, because onCreate dereferences country
        // immediately. A missing sign-in only skips the name prefill.
        country = getIntent().getParcelableExtra("country_key");
        phoneNumber = getIntent().getStringExtra("phone_number_key");
        signInDataModel = getIntent().getParcelableExtra("sign_in_client_data");
        progressDialog = new ProgressDialogHelper(this);
        nameInput = findViewById(R.id.name_input);
        titleInput = findViewById(R.id.title_input);
        churchInput = findViewById(R.id.church_input);
        ((TextView) findViewById(R.id.phone_tv)).setText(country.getName() + " " + country.getCallingCode() + phoneNumber);
        if (signInDataModel != null) {
            nameInput.setText(signInDataModel.getName());
        }
        findViewById(R.id.register_btn).setOnClickListener(v -> register());
    }

    public void register() {
        progressDialog.show(getString(R.string.please_wait));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "users@registerUser");
            JSONObject data = new JSONObject();
            // Values are trimmed, but empty fields are still sent, since nothing here checks them.
            data.put("name", nameInput.getText().toString().trim());
            data.put("title", titleInput.getText().toString().trim());
            data.put("church", churchInput.getText().toString().trim());
            data.put("country_uid", country.getUid());
            data.put("calling_code", country.getCallingCode());
            data.put("phone", phoneNumber);
            // The social keys are added only when a sign-in exists, so a plain phone registration
            // sends no provider, email or social_id.
            if (signInDataModel != null) {
                data.put("provider", signInDataModel.getProvider());
                data.put("email", signInDataModel.getEmail());
                data.put("social_id", signInDataModel.getSocial_id());
            }
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppDataHelper.sendRequest(jsonObject, this);
    }

    @Override
    public void onSuccess(JSONObject object) {
        progressDialog.dismiss();
        JSONObject data = object.optJSONObject("data");
        // The reply needs both a true status and a data object. Otherwise the server's msg is
        // shown and the user stays here and can press register again.
        if (!object.optBoolean("status") || data == null) {
            AppDataHelper.showToast(this, object.optString("msg"));
            return;
        }
        // Gson maps the data object's keys onto User's fields by name.
        PrefsManager.getInstance().putUser(new Gson().fromJson(data.toString(), User.class));
        // Back to the screen that asked, closing the registration screens above it
        Intent intent = new Intent(this, "settings".equals(RegistrationOverview.from) ? Settings.class : MainActivity.class);
        // SINGLE_TOP hands the intent to an existing target instance through onNewIntent, so that
        // instance is reused rather than recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure(VolleyError error) {
        progressDialog.dismiss();
        // A network failure shows a generic message rather than a server msg.
        AppDataHelper.showToast(this, getString(R.string.error_has_occured));
    }
}
