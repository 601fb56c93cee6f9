/*
 * Frees a post renderer's resources when its bottom sheet collapses: the renderer is released and
 * its native ad destroyed; other states and sliding do nothing.
 */
package christian.community.callbacks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.main.community.helpers.PostRenderer;

public class BottomSheetAdCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final PostRenderer postRenderer;

    public BottomSheetAdCallback(PostRenderer postRenderer) {
        this.postRenderer = postRenderer;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            postRenderer.release();
            // nativeAd is null when no ad was loaded, so destroy is guarded.
            if (postRenderer.nativeAd != null) {
                postRenderer.nativeAd.destroy();
            }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
}
