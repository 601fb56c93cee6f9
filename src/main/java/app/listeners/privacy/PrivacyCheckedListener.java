/*
 * Ties the privacy acceptance checkbox to the activity's initialStatus control, enabling it when
 * the box is checked and disabling it when unchecked.
 */
package app.listeners.privacy;

import android.widget.CompoundButton;

import com.pelvatro.activities.CommunityPrivacyAcceptance;

public final class PrivacyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final CommunityPrivacyAcceptance activity;

    public PrivacyCheckedListener(CommunityPrivacyAcceptance activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.initialStatus.setEnabled(isChecked);
    }
}
