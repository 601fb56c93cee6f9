package app.mediapost.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;
import com.google.android.exoplayer2.Player;

import app.helpers.AppDataHelper;

import app.helpers.ExecuteCallback;
import app.helpers.SupportedFormats;

import java.io.File;
import java.util.ArrayList;

/**
 * Applies the dialog choice, then runs the media action named by action: crop, cut, rotate or
 * invert. Any other value does nothing further.
 */
public final class MediaActionClickListener implements DialogInterface.OnClickListener {
    public final CreateMediaPostActivity activity;
    public final String action;

    public MediaActionClickListener(CreateMediaPostActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 selects post type 1, Community (a 60-second cut limit), and 1 selects type 2,
        // Status (30 seconds). Any other index finishes the activity, though dismissal and the
        // action below still run.
        if (which != 0) {
            if (which != 1) {
                activity.finish();
            } else {
                activity.postType = 2;
            }
        } else {
            activity.postType = 1;
        }
        dialog.dismiss();
        if (action.equals("crop")) {
            activity.cropImage();
        } else if (action.equals("cut")) {
            // Cutting needs the on-demand media editing module
            if (activity.splitInstallManager.getInstalledModules().contains("media_editing_ondemand_module")) {
                // Reached only with the module installed; otherwise the cut choice ends without a
                // message.
                if (activity.mediaFile != null && new SupportedFormats().contains(AppDataHelper.getFileExtension(activity.mediaFile))) {
                    // Playback is stopped and the player released before the picker opens.
                    Player player = activity.exoPlayer;
                    if (player != null) {
                        player.setPlayWhenReady(false);
                        player.release();
                        activity.exoPlayer = null;
                    }
                    Intent intent = new Intent(activity, MediaPicker.class);
                    intent.putExtra("file_uri_key", Uri.fromFile(activity.mediaFile));
                    intent.putExtra("video_max_length", activity.postType == 1 ? 60 : 30);
                    // Request code 1 identifies the picker's result.
                    activity.startActivityForResult(intent, 1);
                } else {
                    AppDataHelper.showToast(activity, AppDataHelper.getLocalizedString(activity, "com_not_video_file"));
                }
            }
        } else if (action.equals("rotate")) {
            File source = activity.mediaFile;
            if (source == null) {
                // Rotate falls back to the picked file when no media file is set. With neither,
                // nothing happens.
                source = activity.selectedFile;
            }
            if (source != null) {
                // The extension is everything after the last dot, e.g. /a/clip.mp4 gives
                // rotate_media.mp4. A path with no dot appends the whole path.
                String outputPath = activity.mediaHelper.getDirectoryPath() + File.separator + "rotate_media."
                        + source.getAbsolutePath().substring(source.getAbsolutePath().lastIndexOf(".") + 1);
                try {
                    // The editor lives in a dynamic feature module, so it is reached by reflection
                    Class.forName("com.pelvatro.media_editing_ondemand_module.MediaEditor")
                            .getDeclaredMethod("executeBinary", String[].class, ExecuteCallback.class)
                            .invoke(null, new String[]{"-y", "-i", source.getAbsolutePath(), "-vf", "transpose=1", outputPath},
                                    new RotateCommandCallback(activity, outputPath));
                } catch (Exception e) {
                    // Reflection failures, including an absent module class, are only printed.
                    e.printStackTrace();
                }
            }
        } else if (action.equals("invert") && activity.mediaFile != null) {
            // Invert needs mediaFile itself and, unlike rotate, has no fallback. Every level
            // writes the same output path.
            String outputPath = activity.mediaHelper.getDirectoryPath() + File.separator + "inverted_media." + AppDataHelper.getFileExtension(activity.mediaFile);
            // One command per saturation level, from grayscale to full colour
            ArrayList<String[]> commands = new ArrayList<>();
            commands.add(new String[]{"-y", "-i", activity.mediaFile.getAbsolutePath(), "-vf", "hue=s=0", outputPath});
            commands.add(new String[]{"-y", "-i", activity.mediaFile.getAbsolutePath(), "-vf", "hue=s=0.2", outputPath});
            commands.add(new String[]{"-y", "-i", activity.mediaFile.getAbsolutePath(), "-vf", "hue=s=0.4", outputPath});
            commands.add(new String[]{"-y", "-i", activity.mediaFile.getAbsolutePath(), "-vf", "hue=s=0.6", outputPath});
            commands.add(new String[]{"-y", "-i", activity.mediaFile.getAbsolutePath(), "-vf", "hue=s=0.8", outputPath});
            commands.add(new String[]{"-y", "-i", activity.mediaFile.getAbsolutePath(), "-vf", "hue=s=1", outputPath});
            try {
                // invertLevel picks the command, 0 to 5. Out of range, get throws inside the try
                // and the error is only printed. The whole list goes to the callback with the
                // result.
                Class.forName("com.pelvatro.media_editing_ondemand_module.MediaEditor")
                        .getDeclaredMethod("executeBinary", String[].class, ExecuteCallback.class)
                        .invoke(null, commands.get(activity.invertLevel), new InvertCommandCallback(activity, outputPath, commands));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
