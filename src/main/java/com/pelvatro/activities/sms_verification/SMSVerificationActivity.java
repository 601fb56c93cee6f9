/*
 * Checks a phone number with a PIN sent by SMS before moving on to registration. onCreate reads
 * country, phone number and PIN from the intent, starts the SMS Retriever and starts a 300-second
 * countdown driven by a Handler. A complete entry in the PIN component triggers a verify request,
 * whose reply goes to SmsVerifyCallback. The resend button posts a new PIN request, whose reply
 * comes back to this activity's onSuccess or onFailure and restarts the countdown. A received SMS
 * can fill the PIN fields automatically through autoFillPin. openRegistration forwards the
 * collected data to RegistrationActivity.
 */
package com.pelvatro.activities.sms_verification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.listeners.sms.SmsFailureListener;
import app.listeners.sms.SmsReceiverCallback;
import app.listeners.sms.SmsVerifyCallback;
import app.listeners.sms.SmsVerifySuccessListener;
import app.listeners.utils.JsonResponseCallback;
import app.listeners.utils.PrefsManager;
import app.listeners.dialogs.ProgressDialogHelper;

import com.pelvatro.dataModels.SignInDataModel;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.components.SMSVerificationInputComponent;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.core.models.User;
import com.pelvatro.receivers.SMSBroadCastReceiver;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

import app.helpers.AppDataHelper;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSVerificationActivity extends BaseView implements
        JsonResponseCallback, SMSVerificationInputComponent.OnAllGroupEditTextAllFilledListener, View.OnClickListener {


    public SMSVerificationInputComponent smsVer;
    public TextView timerView;
    public Button resendVerificationRequestBtn, nextBtn;
    /**
     * pin starts as the value passed in the intent. A successful resend replaces it, and
     * openRegistration forwards whichever value is current.
     */
    public String phoneNumber, pin;
    public Country country;
    public Resources resources;
    /**
     * Shared by the verify and resend requests. Each response path dismisses it.
     */
    public ProgressDialogHelper progressDialog;
    public User user;
    public SignInDataModel signInDataModel;

    // delay part
    public Handler handler = new Handler();
    /**
     * Seconds left. Each tick decrements before displaying, so the first value shown one second
     * after start is 299, which reads "04:59 sec".
     */
    public int countDownInSeconds = 300;
    /**
     * Formats the remaining seconds as mm:ss by treating them as milliseconds since the epoch in
     * UTC. For example, 125 becomes 125000 ms, which shows "02:05 sec". While the count is
     * positive the runnable reposts itself every 1000 ms. At zero it resets the count to 300 and
     * shows the resend button without reposting, so the timer stays stopped until onCreate or a
     * successful resend posts it again.
     */
    public Runnable postDelayed = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            --countDownInSeconds;
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            // Without UTC, the device's zone offset would be added to the epoch time and could
            // shift the shown minutes.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            timerView.setText(
                    format.format(new Date(countDownInSeconds * 1000L))
                            + " sec"
            );
            if(countDownInSeconds <= 0){
                //show resend button
                countDownInSeconds = 300;
                resendVerificationRequestBtn.setVisibility(View.VISIBLE);
            }
            else{
                handler.postDelayed(this, 1000);
            }
        }
    };

    // opens the registration screen with the verified details
    public static void openRegistration(SMSVerificationActivity activity) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtra("country_key", activity.country);
        intent.putExtra("phone_number_key", activity.phoneNumber);
        intent.putExtra("pin_key", activity.pin);
        intent.putExtra("sign_in_client_data", activity.signInDataModel);
        User user = activity.user;
        if (user != null) {
            intent.putExtra("user_rocv_data", user);
        }
        activity.handler.removeCallbacks(activity.postDelayed);
        activity.smsVer.clearAllValues();
        activity.startActivity(intent);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceBundle){
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.sms_verification_layout);
        this.resources = getResources();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        timerView = findViewById(R.id.timer_tv);
        resendVerificationRequestBtn = findViewById(R.id.resend_btn);
        resendVerificationRequestBtn.setOnClickListener(this);
        smsVer = findViewById(R.id.sms_ver);

        TextView headerViewTitle = findViewById(R.id.title);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setEnabled(false);
        PrefsManager.init();


        Bundle argumentsBundle = getIntent().getExtras();
        if(argumentsBundle != null){
            if(argumentsBundle.containsKey("phone_number_key") && argumentsBundle.containsKey("country_key") && argumentsBundle.containsKey("phone_number_key")){
                this.country = argumentsBundle.getParcelable("country_key");
                this.phoneNumber = argumentsBundle.getString("phone_number_key");
                // pin_key is not part of the containsKey check. If it is missing, pin stays null
                // and the check below still closes the screen.
                this.pin = argumentsBundle.getString("pin_key");

                if(argumentsBundle.containsKey("user_rocv_data")){
                    this.user = argumentsBundle.getParcelable("user_rocv_data");
                }

                if(argumentsBundle.containsKey("sign_in_client_data")){
                    this.signInDataModel = argumentsBundle.getParcelable("sign_in_client_data");
                }
            }
        }

        // Country, phone number and PIN are required, while user and sign-in data are optional.
        // Every request below reads country and phoneNumber without checking them.
        if(this.country == null || this.phoneNumber == null || this.pin == null){
            finish();
            return;
        }

        this.progressDialog = new ProgressDialogHelper(SMSVerificationActivity.this);

        this.smsVer.setOnAllGroupEditTextAllFilledListener(this);

        // A static field lets the broadcast receiver reach this activity. onDestroy sets it back
        // to null.
        SMSBroadCastReceiver.listener = new SmsReceiverCallback(this);

        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        // Starts SmsRetriever, which waits for ONE matching SMS message until timeout
        // (5 minutes). The matching SMS message will be sent via a Broadcast Intent with
        // action SmsRetriever#SMS_RETRIEVED_ACTION.
        Task<Void> task = client
                .startSmsRetriever();

        // Listen for success/failure of the start Task. If in a background thread, this
        // can be made blocking using Tasks.await(task, [timeout]);
        task.addOnSuccessListener(SmsVerifySuccessListener.INSTANCE);
        // These listeners only report whether the retriever started. The SMS itself arrives later
        // through the broadcast receiver.
        task.addOnFailureListener(SmsFailureListener.INSTANCE);

        // add handler callback
        countDownInSeconds = 300;
        // The countdown starts together with the retriever's wait. The first tick fires after one
        // second.
        handler.postDelayed(postDelayed, 1000);

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from updating views of a destroyed activity. Clearing the static
        // listener means the receiver no longer reaches this instance.
        handler.removeCallbacks(postDelayed);
        SMSBroadCastReceiver.listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAllFilled(String inputtedPin) {
        // When the input is non-null, a verify request is sent. When it is null, only the
        // incorrect-PIN toast is shown.
        if(inputtedPin != null){

            // the server verifies the input given
            try{
                // Any exception while showing the dialog is only printed, and the request below is
                // still sent.
                this.progressDialog.setMessage(this.resources.getString(R.string.please_wait));
                this.progressDialog.setCancelable(true);
                this.progressDialog.show();
            }
            catch(Exception e){
                e.printStackTrace();
            }

            // proceed with network call
            JSONObject jsonObject = new JSONObject();
            try{
                // The server checks the typed PIN against the calling code and phone number. Its
                // reply goes to SmsVerifyCallback, not to this activity's onSuccess.
                jsonObject.put("action", "users@verifyUserPin");
                JSONObject data = new JSONObject();
                data.put("calling_code", this.country.getCallingCode());
                data.put("pin", inputtedPin);
                data.put("phone", this.phoneNumber);
                jsonObject.put("data", data);
            }
            catch(JSONException e){
                e.printStackTrace();
            }
            AppDataHelper.sendRequest(jsonObject, new SmsVerifyCallback(SMSVerificationActivity.this));
        }
        else{
            AppDataHelper.showToast(this, this.resources.getString(R.string.incorrect_pin_entered));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.resend_btn){
            // Hiding the button allows only one resend request at a time. onFailure, or a reply
            // without a true status, shows it again.
            this.resendVerificationRequestBtn.setVisibility(View.GONE);

            this.progressDialog.show(this.resources.getString(R.string.sending_sms) + "...");

            // proceed with network call
            JSONObject jsonObject = new JSONObject();
            try{
                // The reply to this request comes back to onSuccess or onFailure of this activity,
                // because it passes this as the callback.
                jsonObject.put("action", "users@requestForPin");
                JSONObject data = new JSONObject();
                data.put("phone", this.phoneNumber);
                data.put("calling_code", this.country.getCallingCode());
                data.put("country_uid", this.country.getUid());
                jsonObject.put("data", data);
            }
            catch(JSONException e){
                e.printStackTrace();
            }
            AppDataHelper.sendRequest(jsonObject, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SMS is handled only for request code 1 with RESULT_OK and non-null data. The message
        // must also contain the fixed marker text before digits are extracted.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Get the SMS message.
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            if(message != null && message.contains("Super Bible")){
                // auto fill pin on pin component
                autoFillPin(message);
            }
        }

    }

    /**
     * Takes the first run of six consecutive digits. For example, "code 482913 here" gives
     * "482913", and "1234567" gives "123456". If there is no six-digit run, the PIN fields are
     * left untouched.
     */
    public final void autoFillPin(String message){
        String receivedPin;
        Matcher matcher = Pattern.compile("(\\d{6})").matcher(message);
        if (matcher.find())
            receivedPin = matcher.group(0);
        else {
            return;
        }
        this.smsVer.autoFillValues(receivedPin);
    }


    @Override
    public void onSuccess(JSONObject object) {
        this.progressDialog.dismiss();
        try{
            // A missing status, or a false one, shows the resend button again. With a true status,
            // data.pin replaces the stored PIN. A missing data object or pin goes to the catch,
            // which only prints the trace.
            if(object.has("status") && object.getBoolean("status")){

               JSONObject sms = object.getJSONObject("data");

               this.pin = sms.getString("pin");

               // add handler callback
                countDownInSeconds = 300;
                // Restarts the countdown from 300, so the first value shown after a resend is
                // again "04:59 sec".
                handler.postDelayed(postDelayed, 1000);

            }
            else{
                this.resendVerificationRequestBtn.setVisibility(View.VISIBLE);
            }
        }
        catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        this.progressDialog.dismiss();
        // Shows the resend button again so the user can retry after a network error.
        this.resendVerificationRequestBtn.setVisibility(View.VISIBLE);

        AppDataHelper.showToast(this, this.resources.getString(R.string.error_has_occured));

    }
}
