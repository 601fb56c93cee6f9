/*
 * A Glide target that draws into the given ImageView the way DrawableImageViewTarget does, and
 * also ties a ProgressBar to the request. Whether the request succeeds or fails, the bar goes GONE
 * after the image view has been updated.
 */
package app.listeners.imaging.targets;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the loaded image in the view and hides the progress bar once loading ends, either way.
 */
public class ProgressImageTarget extends DrawableImageViewTarget {
    public final ProgressBar progressBar;

    public ProgressImageTarget(ImageView view, ProgressBar progressBar) {
        super(view);
        this.progressBar = progressBar;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The superclass sets the drawable first, so the bar hides only once the image is in
        // place.
        super.onResourceReady(resource, transition);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // On failure the superclass shows the error drawable, if one was given, and the bar still
        // hides so it does not keep spinning.
        super.onLoadFailed(errorDrawable);
        progressBar.setVisibility(View.GONE);
    }
}
