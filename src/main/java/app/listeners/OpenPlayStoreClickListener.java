/*
 * Click handler that passes on to the activity's method for opening the app's store listing.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

public final class OpenPlayStoreClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenPlayStoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openPlayStoreListing();
    }
}
