/*
 * Hides the media disclosure panel on click only; unlike DisclosureDismissListener it saves no
 * flag and calls nothing back, so the shown state is not recorded.
 */
package christian.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.felinkotek.superenglishspanishbible.R;

public final class DisclosureHideListener implements View.OnClickListener {
    public final ChristianComMainActivity activity;

    public DisclosureHideListener(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.disclosure).setVisibility(View.GONE);
    }
}
