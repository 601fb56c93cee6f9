/*
 * Dialog button handler that cancels whichever dialog it is clicked in; holding no state, one
 * shared instance serves any dialog.
 */
package app.listeners.phone;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
