/*
 * Tests the phone-number screen, opened with a Spain Country (calling code +34) passed as
 * country_key. An empty number is refused with a toast and no dialog. Facebook and Google sign-ins
 * pass their account data on as a SignInDataModel extra of the next screen, and the privacy link
 * opens a browser. Sign-in accounts are set statically on LoginManager and GoogleSignIn, so each
 * test clears them again after reading its result.
 */
package com.pelvatro.activities.phone_number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.pelvatro.TestServer;
import com.pelvatro.dataModels.SignInDataModel;
import com.pelvatro.quiz.models.Country;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberRegistrationActivityTest {
    @Rule
    public TestServer server = new TestServer();

    private PhoneNumberRegistrationActivity open(String number) {
        // Gson's fromJson reads leniently, which is why the unquoted keys and single-quoted values
        // here parse.
        Country spain = new Gson().fromJson("{uid: 'es', name: 'Spain', callingCode: '+34'}", Country.class);
        PhoneNumberRegistrationActivity activity = Robolectric.buildActivity(PhoneNumberRegistrationActivity.class,
                new Intent().putExtra("country_key", spain)).setup().get();
        activity.phoneInput.setText(number);
        return activity;
    }

    private static SignInDataModel signInDataOfNextScreen(Activity activity) {
        // The next screen may be started from a callback that arrives after the click returns, so
        // the helper polls before popping the intent.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra("sign_in_client_data");
    }

    @Test
    public void emptyNumberIsRefused() {
        // A number of only spaces must be refused just like an empty field.
        PhoneNumberRegistrationActivity activity = open("   ");
        activity.findViewById(R.id.confirm_btn).performClick();
        assertEquals(activity.getString(R.string.enter_phone_number), ShadowToast.getTextOfLatestToast());
        // No dialog means the refusal comes before the confirmation step that a valid number
        // reaches.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void facebookSignInCarriesNameIdAndEmailOn() throws Exception {
        LoginManager.setSignedInAccount(new JSONObject("{id: 'fb7', name: 'Ana Ruiz', email: 'ana@example.com'}"));
        PhoneNumberRegistrationActivity activity = open("600999888");
        activity.findViewById(R.id.facebook_login_btn).performClick();
        SignInDataModel data = signInDataOfNextScreen(activity);
        // Reset before asserting, so a failing comparison cannot leave the account set for later
        // tests.
        LoginManager.setSignedInAccount(null);
        // The four fields are joined with spaces into one string, in the order provider, social
        // id, name, email, so a mismatch shows exactly which part differs.
        assertEquals("FACEBOOK fb7 Ana Ruiz ana@example.com",
                data.getProvider() + " " + data.getSocial_id() + " " + data.getName() + " " + data.getEmail());
    }

    @Test
    public void googleSignInCarriesNameIdAndEmailOn() {
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g42", "Luis Gil", "luis@example.com"));
        PhoneNumberRegistrationActivity activity = open("600999888");
        activity.findViewById(R.id.google_sign_in_btn).performClick();
        // The Google button starts a sign-in activity for a result. Feeding RESULT_OK back to it
        // is what lets the screen read the signed-in account and move on.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        SignInDataModel data = signInDataOfNextScreen(activity);
        GoogleSignIn.setSignedInAccount(null);
        assertEquals("GOOGLE g42 Luis Gil luis@example.com",
                data.getProvider() + " " + data.getSocial_id() + " " + data.getName() + " " + data.getEmail());
    }

    @Test
    public void privacyLinkOpensTheBrowser() {
        PhoneNumberRegistrationActivity activity = open("");
        activity.findViewById(R.id.privacy_policy_tv).performClick();
        // Idling lets any click handling posted to the looper run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected URL is the privacy_policy_link resource with the app's package appended as
        // a package_name query parameter.
        assertEquals(activity.getString(R.string.privacy_policy_link) + "?package_name=com.felinkotek.superenglishspanishbible",
                intent.getDataString());
    }
}
