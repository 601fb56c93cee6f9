/*
 * On every toggle, saves the switch state under allow_media_caching in the session store; it only
 * stores the value and changes nothing else.
 */
package christian.community.callbacks;

import android.widget.CompoundButton;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;

public final class MediaCachingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ChristianComMainActivity activity;

    public MediaCachingSwitchListener(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.sessionManager.putBoolean("allow_media_caching", isChecked);
    }
}
