/*
 * Stateless button listener that only dismisses its dialog. The single shared INSTANCE serves as
 * the No button of the delete confirmation.
 */
package app.social.postoptions;

import android.content.DialogInterface;

public final class DismissClickListener
        implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE =
            new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
