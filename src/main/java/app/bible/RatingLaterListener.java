/*
 * Only hides activity.ratingRoot; nothing is written, so whatever decides when the prompt returns
 * is left as it was.
 */
package app.bible;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * Hides the rating prompt without storing a rating, so it comes back five launches later.
 */
public final class RatingLaterListener implements View.OnClickListener {
    public final MainActivity activity;

    public RatingLaterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.ratingRoot.setVisibility(View.GONE);
    }
}
