/*
 * Saves the media caching switch to the activity's preferences under allow_media_caching on every
 * change.
 */
package app.listeners.privacy;

import android.widget.CompoundButton;

import com.pelvatro.activities.CommunityPrivacyAcceptance;

public final class MediaCachingListener implements CompoundButton.OnCheckedChangeListener {

    public final CommunityPrivacyAcceptance activity;

    public MediaCachingListener(CommunityPrivacyAcceptance activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle overwrites the stored value, so the last position wins.
        activity.preferences.putBoolean("allow_media_caching", isChecked);
    }
}
