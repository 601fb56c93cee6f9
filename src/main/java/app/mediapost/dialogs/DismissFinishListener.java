/*
 * Dialog button handler that finishes the media post screen; unlike FinishActivityClickListener,
 * it does not dismiss the dialog first.
 */
package app.mediapost.dialogs;

import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;

public final class DismissFinishListener implements DialogInterface.OnClickListener {
    public final CreateMediaPostActivity activity;

    public DismissFinishListener(CreateMediaPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
