package app.listeners;

import android.content.DialogInterface;

/**
 * Cancels the dialog when its button is clicked.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    /**
     * Shared singleton. cancel() also runs any cancel listener attached to the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
