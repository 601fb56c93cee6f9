/*
 * Opens the status group at a given position in the bottom sheet: clears the explosion effect,
 * shows the status content pinned between the timeline and the second layer, animates it in, binds
 * the owner info and starts the timeline over that entry's statuses.
 */
package christian.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.felinkotek.superenglishspanishbible.R;

import androidx.constraintlayout.widget.ConstraintSet;

public final class PostTimelineRunnable implements Runnable{
    public final ChristianComMainActivity activity;
    public final int position;

    public PostTimelineRunnable(ChristianComMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public  void run() {
        activity.explosionField.clear();
        activity.statusContent.setVisibility(View.VISIBLE);
        // Cloning the sheet's current constraints and changing only the two status_content edges
        // leaves every other view where it was.
        ConstraintSet set = new ConstraintSet();
        set.clone(activity.bottomSheetLayout);
        set.connect(R.id.status_content, ConstraintSet.TOP, R.id.timeline, ConstraintSet.BOTTOM, 0);
        set.connect(R.id.status_content, ConstraintSet.BOTTOM,
                R.id.status_second_layer, ConstraintSet.BOTTOM, 0);
        set.applyTo(activity.bottomSheetLayout);
        // Scale and alpha go back to 1 after a 150 ms delay over 150 ms, so the content is fully
        // in 300 ms after run starts.
        activity.statusContent.animate().setDuration(150).setStartDelay(150)
                .scaleX(1f).scaleY(1f).alpha(1f).start();

        activity.bindOwnerInfo(activity.responseDataList.get(position));
        // The activity is the play-finished listener; position must be a valid index into
        // responseDataList or get throws.
        activity.timeline.setOnTimelinePlayFinished(activity
                ).initializeTimeline(activity.responseDataList.get(position).getStatuses()
                , position);
    }
}
