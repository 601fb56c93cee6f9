/*
 * Passes a click on to MainActivity.shareApp; the activity is held only for that call.
 */
package app.bible;

import android.view.View;

import com.pelvatro.MainActivity;

public final class ShareClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.shareApp();
    }
}
