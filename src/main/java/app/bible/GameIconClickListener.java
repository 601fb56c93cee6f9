/*
 * Does exactly what the FAB menu's quiz button does, since both call MainActivity.openQuiz, so
 * changing how the quiz starts there changes both.
 */
package app.bible;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * The shaking game icon on the home screen.
 */
public final class GameIconClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GameIconClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openQuiz();
    }
}
