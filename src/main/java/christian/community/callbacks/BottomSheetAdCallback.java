package christian.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * On collapse, frees the post renderer and its native ad.
 */
public class BottomSheetAdCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ChristianComMainActivity activity;

    public BottomSheetAdCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Other states, and sliding, are ignored.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.postRenderer.release();
            if (activity.postRenderer.nativeAd != null) {
                activity.postRenderer.nativeAd.destroy();
            }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
}
