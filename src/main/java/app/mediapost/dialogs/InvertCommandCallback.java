/*
 * Receives the exit code of one media editor run started for the invert action. It hands that code
 * to the activity's onCommandExecuteResult, along with the output path and the full list of
 * saturation commands.
 */
package app.mediapost.dialogs;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;

import app.helpers.ExecuteCallback;

import java.util.List;

public final class InvertCommandCallback implements ExecuteCallback {
    public final CreateMediaPostActivity activity;
    public final String outputPath;
    public final List commands;

    public InvertCommandCallback(CreateMediaPostActivity activity, String outputPath, List commands) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.commands = commands;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void apply(int code) {
        // The raw List holds the String[] commands built by MediaActionClickListener.
        activity.onCommandExecuteResult(code, outputPath, commands);
    }
}
