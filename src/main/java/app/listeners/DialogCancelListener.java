/*
 * A single shared, stateless button handler that cancels whichever dialog it is attached to, which
 * also runs that dialog's cancel listener.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Dismisses dialog when cancel button is clicked.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
