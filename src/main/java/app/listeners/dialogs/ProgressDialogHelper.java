/*
 * Wraps the platform ProgressDialog so that a caller can set its message and show it in one call.
 */
package app.listeners.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's loading dialog.
 */
public class ProgressDialogHelper extends ProgressDialog {

    public ProgressDialogHelper(Context context) {
        super(context);
    }

    /**
     * Shows the dialog with the given text.
     */
    public void show(String message) {
        setMessage(message);
        show();
    }
}
