package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * Click handler that calls openChristianCommunity on the main activity; the clicked view is
 * ignored.
 */
public final class MainOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openChristianCommunity();
    }
}
