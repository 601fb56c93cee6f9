/*
 * On tap, hides the rating prompt, records "Yes" under RatingsPreferenceKey, and then opens the
 * store listing through the activity.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

public final class RatingDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public RatingDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.ratingRoot.setVisibility(View.GONE);
        mainActivity.preferences.putString("RatingsPreferenceKey", "Yes");
        mainActivity.openPlayStoreListing();
    }
}
