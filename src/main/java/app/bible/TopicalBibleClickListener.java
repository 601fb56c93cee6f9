/*
 * Starts TopicalBibleActivity from the activity with no extras, so that screen opens the same way
 * whichever view was clicked.
 */
package app.bible;

import android.content.Intent;
import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.activities.topic_quotes.TopicalBibleActivity;

public final class TopicalBibleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TopicalBibleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, TopicalBibleActivity.class));
    }
}
