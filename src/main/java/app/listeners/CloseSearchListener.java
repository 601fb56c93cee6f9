/*
 * Click handler that dismisses the activity's deep search dialog without running a search.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

public final class CloseSearchListener implements View.OnClickListener {
    public final MainActivity activity;

    public CloseSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deepSearchDialog.dismiss();
    }
}
