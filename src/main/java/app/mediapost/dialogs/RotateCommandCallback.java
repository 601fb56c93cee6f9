/*
 * Completion callback given to the media editor for the rotate action; apply receives the
 * command's status.
 */
package app.mediapost.dialogs;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;

import app.helpers.ExecuteCallback;

public class RotateCommandCallback implements ExecuteCallback {

    public RotateCommandCallback(CreateMediaPostActivity activity, String outputPath) {
    }

    @Override
    public void apply(int status) {
    }
}
