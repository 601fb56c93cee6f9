/*
 * Holds the activity only to reach its floatingMenu; every click toggles it, so the same button
 * both opens and closes the menu.
 */
package app.bible;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * Opens or closes the FAB menu.
 */
public final class FabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.floatingMenu.openClose();
    }
}
