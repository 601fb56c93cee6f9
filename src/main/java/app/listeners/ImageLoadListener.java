/*
 * Glide request listener for the image viewer that hides the loading progress bar whether the
 * bitmap loads or fails.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelvatro.ImageViewerActivity;

public class ImageLoadListener implements RequestListener<Bitmap> {
    public final ImageViewerActivity activity;

    public ImageLoadListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
        this.activity.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide continue its own failure handling, such as showing an error
        // placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        this.activity.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide put the loaded bitmap into the target itself.
        return false;
    }
}
