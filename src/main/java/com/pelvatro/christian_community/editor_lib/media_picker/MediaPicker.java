/*
 * Starts one child activity, turns its answer into a file path for the caller, then closes.
 * onCreate picks the child: the cropper when a Uri came in the intent, otherwise the system
 * content picker. onActivityResult takes the Uri from whichever child answered, resolves it
 * through FilePath, sets the result and finishes.
 */
package com.pelvatro.christian_community.editor_lib.media_picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelvatro.dataModels.FilePath;
import com.pelvatro.image_crop_library.ImageCropper;

import java.util.ArrayList;

/**
 * Picks one image or video from the device through the system picker, or, given "file_uri_key",
 * crops that image through ImageCropper. Returns RESULT_OK with the file's path in
 * "selected_medias_key"; anything else returns RESULT_CANCELED.
 */
public class MediaPicker extends Activity {
    /**
     * The request code tells onActivityResult which child answered, and so where to find the Uri.
     */
    public static final int PICK_REQUEST = 1;
    public static final int CROP_REQUEST = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created picker is already waiting for its result.
        if (savedInstanceState != null) {
            return;
        }
        Uri fileUri = getIntent().getParcelableExtra("file_uri_key");
        if (fileUri != null) {
            Intent intent = new Intent(this, ImageCropper.class);
            intent.putExtra("image_path_key", fileUri.getPath());
            startActivityForResult(intent, CROP_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // The general type together with EXTRA_MIME_TYPES lets the picker offer images and
            // videos in one list.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            startActivityForResult(intent, PICK_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (resultCode == RESULT_OK && data != null) {
            // The cropper returns its Uri in an extra, and the picker returns it as the intent's
            // data. For example, if the user backs out, resultCode is RESULT_CANCELED, uri stays
            // null and the caller gets RESULT_CANCELED.
            uri = requestCode == CROP_REQUEST ? (Uri) data.getParcelableExtra("result_data_key") : data.getData();
        }
        // A content Uri is copied to a file that keeps the picked file's name and extension.
        String path = uri != null ? FilePath.getPath(this, uri) : null;
        if (path != null) {
            ArrayList<CharSequence> paths = new ArrayList<>();
            paths.add(path);
            // The list always holds exactly one path.
            setResult(RESULT_OK, new Intent().putCharSequenceArrayListExtra("selected_medias_key", paths));
        } else {
            setResult(RESULT_CANCELED);
        }
        // The activity finishes on every path, so the caller always gets an answer.
        finish();
    }
}
