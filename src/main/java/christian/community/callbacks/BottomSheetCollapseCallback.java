/*
 * Tears down the status viewer when its bottom sheet collapses: the activity's timeline is stopped
 * and destroyed, the screen may sleep again, any native ad is destroyed, and the status row
 * recorded in lastChangedPosition is repainted.
 */
package christian.community.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ChristianComMainActivity activity;

    public BottomSheetCollapseCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.timeline.setRunning(false);
            activity.timeline.destroy();

            // Clearing FLAG_KEEP_SCREEN_ON lets the display turn off again once the sheet is
            // closed.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (activity.nativeAd != null) {
                activity.nativeAd.destroy();
            }

            // Only with tab 1 selected; -1 means no pending row. Resetting to -1 after notifying
            // keeps a later collapse from repainting the same row again.
            if(activity.selectedTab == 1 && activity.statusFragment != null
                    && activity.statusFragment.lastChangedPosition > -1
                    && activity.statusFragment.statusAdapter != null){
                activity.statusFragment.statusAdapter.notifyItemChanged(
                        activity.statusFragment.lastChangedPosition);
                activity.statusFragment.lastChangedPosition = -1;
            }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
}
