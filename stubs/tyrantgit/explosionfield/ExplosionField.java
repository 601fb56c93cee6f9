// Stand-in for ExplosionField: a View laid over the activity's content that makes views vanish,
// shrinking and fading each to nothing, after which the view is left invisible.
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class ExplosionField extends View {
    private static final long DURATION = 600;

    private final List<ValueAnimator> explosions = new ArrayList<>();

    private ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * Only the view itself shrinks and fades here; unlike the library, which draws the view's
     * bitmap as flying particles on this overlay, this stub draws nothing of its own.
     */
    public void explode(View view) {
        ValueAnimator explosion = ValueAnimator.ofFloat(1f, 0f).setDuration(DURATION);
        explosion.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
            view.setAlpha(value);
        });
        explosion.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(INVISIBLE);
                explosions.remove(animation);
            }
        });
        explosions.add(explosion);
        explosion.start();
    }

    /** Stops the running explosions, leaving their views invisible. */
    public void clear() {
        for (ValueAnimator explosion : new ArrayList<>(explosions)) {
            explosion.cancel();
        }
        explosions.clear();
        invalidate();
    }
}
