/*
 * Handles both stages of a crop. The cropped bitmap is saved to the given file with this object as
 * the save callback, and the saved file's Uri then finishes the cropper with RESULT_OK.
 */
package app.listeners.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.pelvatro.image_crop_library.ImageCropper;

import java.io.File;

/**
 * Saves the cropped bitmap to file, then finishes the cropper with the file's Uri. A failure hides
 * the progress indicator and leaves the cropper open.
 */
public class CropResultCallback implements CropCallback, SaveCallback {
    public final ImageCropper cropper;
    public final File file;

    public CropResultCallback(ImageCropper cropper, File file) {
        this.cropper = cropper;
        this.file = file;
    }

    @Override
    public void onSuccess(Bitmap cropped) {
        // Passing this sends the save result to onSuccess(Uri) below.
        cropper.cropView.save(cropped).execute(Uri.fromFile(file), this);
    }

    @Override
    public void onSuccess(Uri uri) {
        ImageCropper.finishWithResult(cropper, Activity.RESULT_OK, uri);
    }

    @Override
    public void onError(Throwable e) {
        // Both stages share this handler, so a crop failure and a save failure end the same way.
        cropper.progressBar.setVisibility(View.GONE);
        e.printStackTrace();
    }
}
