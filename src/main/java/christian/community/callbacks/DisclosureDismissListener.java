/*
 * Dismisses the media disclosure for good: the panel is hidden, the ch_com_media_disc_shown flag
 * is saved in the session store, then the caller's completion callback runs.
 */
package christian.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.felinkotek.superenglishspanishbible.R;

public final class DisclosureDismissListener implements View.OnClickListener {
    public final ChristianComMainActivity activity;
    public final ChristianComMainActivity.DisclosureCallback listener;

    public DisclosureDismissListener(ChristianComMainActivity activity, ChristianComMainActivity.DisclosureCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public  void onClick(View v) {
        activity.findViewById(R.id.disclosure).setVisibility(View.GONE);
        activity.sessionManager.putBoolean("ch_com_media_disc_shown", true);
        // listener must be non-null; a null one throws only after the panel is hidden and the flag
        // saved.
        listener.onComplete();
    }
}
