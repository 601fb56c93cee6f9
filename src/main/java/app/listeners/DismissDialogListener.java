/*
 * A click handler that closes the activity's search dialog; the dialog is read from the activity
 * at click time, not when the listener is built.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * Dismisses search dialog.
 */
public final class DismissDialogListener implements View.OnClickListener {

    public final MainActivity activity;

    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchDialog.dismiss();
    }
}
