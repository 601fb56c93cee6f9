/*
 * On tap, hides the activity's like-page container; if that container has not been set, the tap
 * does nothing.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

public final class DismissLayoutClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissLayoutClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        View container = this.activity.likePageContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
