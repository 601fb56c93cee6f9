/*
 * Handles the server reply to a PIN verification request on the SMS screen. Either outcome first
 * closes the progress dialog. A reply whose status is true opens registration, any other reply
 * shows an incorrect-PIN toast, and a network error shows a general error toast.
 */
package app.listeners.sms;

import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.felinkotek.superenglishspanishbible.R;

import app.helpers.AppDataHelper;

import com.android.volley.VolleyError;

import app.listeners.utils.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerifyCallback implements JsonResponseCallback {
    public final SMSVerificationActivity activity;

    public SmsVerifyCallback(SMSVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        // The loading dialog is both cancelled and dismissed before showToast receives the
        // error_has_occured string.
        activity.progressDialog.cancel();
        activity.progressDialog.dismiss();
        AppDataHelper.showToast(activity, activity.resources.getString(R.string.error_has_occured));
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Only dismissed here, whereas the failure path also cancels the dialog.
        this.activity.progressDialog.dismiss();
        try {
            // A missing status key counts as a wrong PIN. A status that is neither a boolean nor
            // the text "true" or "false" throws JSONException, which is only printed, so no toast
            // appears.
            if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                SMSVerificationActivity.openRegistration(this.activity);
            } else {
                AppDataHelper.showToast(activity, activity.resources.getString(R.string.incorrect_pin_entered));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
