// Stand-in for SimpleCropView's SaveRequest: saves a bitmap in the crop view's compress format.
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.SaveCallback;

public class SaveRequest {
    private final CropImageView cropImageView;
    private final Bitmap image;

    SaveRequest(CropImageView cropImageView, Bitmap image) {
        this.cropImageView = cropImageView;
        this.image = image;
    }

    public void execute(Uri saveUri, SaveCallback callback) {
        // Uses the view's format; there is no per-request format setter here.
        cropImageView.saveAsync(image, saveUri, callback);
    }
}
