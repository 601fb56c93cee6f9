/*
 * Paints a view's background with the color of each animation frame. The stored animator is read
 * instead of the callback argument, so it should be the animator this listener is added to, and
 * its values must be Integer colors for the cast to succeed.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;

public final class ColorAnimationUpdater
        implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public final ValueAnimator animator;

    public ColorAnimationUpdater(View view, ValueAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        Object color = animator.getAnimatedValue();

        view.setBackgroundColor((Integer) color);
    }
}
