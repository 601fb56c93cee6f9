package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * Click handler that calls shareApp on the main activity; the clicked view is ignored.
 */
public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.shareApp();
    }
}
