/*
 * Tests the SMS PIN screen, started with a Spain Country, a phone number and the PIN handed on by
 * the previous screen. A mismatching PIN shows the incorrect-PIN toast and starts nothing. A PIN
 * fetched straight from the server's users@requestForPin action is accepted even though it differs
 * from the one in the intent, and leads to RegistrationActivity. An SMS_RETRIEVED broadcast fills
 * the boxes with the code from the message, and a failed resend request brings the hidden resend
 * button back.
 */
package com.pelvatro.activities.sms_verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pelvatro.TestServer;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.models.Country;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSVerificationActivityTest {
    @Rule
    public TestServer server = new TestServer();

    private static SMSVerificationActivity open(String phone, String pin) {
        Country spain = new Gson().fromJson("{uid: 'es', name: 'Spain', callingCode: '+34'}", Country.class);
        return Robolectric.buildActivity(SMSVerificationActivity.class, new Intent().putExtra("country_key", spain)
                .putExtra("phone_number_key", phone).putExtra("pin_key", pin)).setup().get();
    }

    @Test
    public void wrongPinIsRefused() {
        SMSVerificationActivity activity = open("600999888", "123456");
        activity.smsVer.autoFillValues("654321");
        // The PIN check completes asynchronously, so the test waits for the toast text instead of
        // reading it right after the fill.
        TestServer.await(() -> activity.getString(R.string.incorrect_pin_entered).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theServerChecksThePinFromTheSms() throws Exception {
        // the screen holds an older PIN than the one the server sent last
        SMSVerificationActivity activity = open("600999888", "123456");
        // The request goes straight to the server's api endpoint in an action-plus-data envelope,
        // so the server issues a fresh PIN for this number and calling code.
        HttpURLConnection request = (HttpURLConnection) new URL(server.server.getUrl() + "api").openConnection();
        request.setDoOutput(true);
        request.setRequestProperty("Content-Type", "application/json");
        request.getOutputStream().write("{action: 'users@requestForPin', data: {phone: '600999888', calling_code: '+34'}}".getBytes());
        // The new PIN is read from data.pin of the JSON reply.
        String sent = JsonParser.parseReader(new InputStreamReader(request.getInputStream())).getAsJsonObject()
                .getAsJsonObject("data").get("pin").getAsString();
        // Reaching RegistrationActivity with this newer PIN shows the decision rests with the
        // server, not with the pin_key extra 123456.
        activity.smsVer.autoFillValues(sent);
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retrievedSmsFillsThePinBoxes() {
        SMSVerificationActivity activity = open("600999888", "123456");
        // The broadcast carries the whole SMS text; the screen has to pull the code 482913 out of
        // the surrounding words.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your verification code is 482913"));
        // Broadcast receivers run on the main looper, so it is idled before the boxes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", activity.smsVer.getValues());
    }

    @Test
    public void failedResendLeavesTheResendButton() {
        // The server refuses a number without digits
        SMSVerificationActivity activity = open("none", "123456");
        // The button is shown by hand so it can be clicked immediately.
        activity.resendVerificationRequestBtn.setVisibility(View.VISIBLE);
        activity.resendVerificationRequestBtn.performClick();
        // The click hides the button before any reply arrives; the wait then shows the failed
        // reply makes it visible again.
        assertEquals(View.GONE, activity.resendVerificationRequestBtn.getVisibility());
        TestServer.await(() -> activity.resendVerificationRequestBtn.getVisibility() == View.VISIBLE);
    }
}
