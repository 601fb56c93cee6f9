// Stand-in for SimpleCropView's LoadRequest: loads an image into the crop view.
package com.isseiaoki.simplecropview;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.LoadCallback;

public class LoadRequest {
    private final CropImageView cropImageView;
    private final Uri sourceUri;
    private float initialFrameScale = 1f;

    LoadRequest(CropImageView cropImageView, Uri sourceUri) {
        this.cropImageView = cropImageView;
        this.sourceUri = sourceUri;
    }

    /** The frame's share of the image, centred; outside (0, 1] the frame is the whole image. */
    public LoadRequest initialFrameScale(float initialFrameScale) {
        this.initialFrameScale = initialFrameScale;
        return this;
    }

    public void execute(LoadCallback callback) {
        cropImageView.loadAsync(sourceUri, initialFrameScale, callback);
    }
}
