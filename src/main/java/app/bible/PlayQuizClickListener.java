/*
 * Does the same as the shaking game icon, since both call MainActivity.openQuiz, so the two
 * entries always start the quiz alike.
 */
package app.bible;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * The "play quiz" button of the FAB menu.
 */
public final class PlayQuizClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PlayQuizClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openQuiz();
    }
}
