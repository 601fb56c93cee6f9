/*
 * Dialog button handler that closes the dialog and then finishes the media post screen.
 */
package app.mediapost.dialogs;

import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final CreateMediaPostActivity activity;

    public FinishActivityClickListener(CreateMediaPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before its owning activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
