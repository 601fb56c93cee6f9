/*
 * Walks the whole registration flow against the local ApiServer: a dialog's Register button, the
 * overview screen, country picking, phone entry, SMS PIN verification and the profile form, ending
 * back at MainActivity with the user stored. Each screen is built by hand from the intent the
 * previous one started, fetched through next(), because Robolectric records started activities
 * instead of launching them. The final assertions check that PrefsManager and a freshly loaded
 * AudioPermissionStore agree on one user id, and that the mobile number was stored with the
 * country's calling code.
 */
package com.pelvatro.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.TestServer;
import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.quiz.RegistrationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.listeners.AudioPermissionStore;
import app.listeners.RegistrationDialogListener;
import app.listeners.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class RegistrationOverviewTest {
    @Rule
    public TestServer server = new TestServer();

    private static Intent next() {
        // Polls with peek so that a screen started from a callback after the click returns is
        // still caught; the get on the next line then removes that intent, so the following call
        // sees the next one.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void registersFromTheDialogToAStoredUser() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new AlertDialog.Builder(home).setPositiveButton("Register", new RegistrationDialogListener(home, "MainActivity"))
                .show().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets the listener's click handling finish before next() looks
        // for the overview intent.
        shadowOf(Looper.getMainLooper()).idle();

        Robolectric.buildActivity(RegistrationOverview.class, next()).setup().get()
                .findViewById(R.id.country_btn).performClick();
        Activity picker = Robolectric.buildActivity(com.pelvatro.quiz.CountryPicker.class, next()).setup().get();
        ListView list = picker.findViewById(R.id.country_list);
        // The country list fills asynchronously, so the item click waits for an adapter. Position
        // 0 is the first country, and the mobile assertion at the end expects its calling code,
        // +34.
        TestServer.await(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);

        Activity phone = Robolectric.buildActivity(com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity.class, next()).setup().get();
        ((EditText) phone.findViewById(R.id.phone_input)).setText("600999888");
        phone.findViewById(R.id.confirm_btn).performClick();
        // Confirming the number raises a dialog whose positive button continues to the SMS step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent verify = next();
        SMSVerificationActivity sms = Robolectric.buildActivity(SMSVerificationActivity.class, verify).setup().get();
        // The PIN comes from the intent the phone screen built, so the test enters the value the
        // flow itself carried instead of a fixed one.
        sms.smsVer.autoFillValues(verify.getStringExtra("pin_key"));

        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, next()).setup().get();
        registration.nameInput.setText("Ana Ruiz");
        registration.titleInput.setText("Sister");
        registration.churchInput.setText("Iglesia Central");
        registration.findViewById(R.id.register_btn).performClick();

        Intent back = next();
        assertEquals("com.pelvatro.MainActivity", back.getComponent().getClassName());
        String uid = PrefsManager.getInstance().getUserId();
        // The store is loaded again before its user is read, so the check uses what load picks up
        // after registration.
        AudioPermissionStore.load(RuntimeEnvironment.getApplication());
        assertEquals(uid, AudioPermissionStore.getInstance(home).getUser().getUid());
        assertEquals("Ana Ruiz", PrefsManager.getInstance().getUser().getName());
        // The calling code +34 from the picked country plus the typed 600999888 gives the stored
        // mobile +34600999888.
        assertEquals("+34600999888", PrefsManager.getInstance().getUser().getMobile());
    }
}
