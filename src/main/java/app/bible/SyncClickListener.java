/*
 * The click only calls MainActivity.requireRegistration with the tag "MainActivity"; its boolean
 * result is ignored here, unlike in UpdateProfileClickListener.
 */
package app.bible;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * The sync panel is shown to unregistered users only: syncing starts with registration.
 */
public final class SyncClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SyncClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.requireRegistration(activity, "MainActivity");
    }
}
