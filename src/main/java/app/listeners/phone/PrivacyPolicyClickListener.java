/*
 * Opens the privacy policy in a browser through Config.openBrowserLink.
 */
package app.listeners.phone;

import android.view.View;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.dataModels.Config;
import com.felinkotek.superenglishspanishbible.R;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final PhoneNumberRegistrationActivity activity;

    public PrivacyPolicyClickListener(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The package name is added with "?", so the stored link must hold no query string of its
        // own, or the result would contain two question marks.
        String link = activity.getResources().getString(R.string.privacy_policy_link) + "?package_name=com.felinkotek.superenglishspanishbible";
        Config.openBrowserLink(activity, link);
    }
}
