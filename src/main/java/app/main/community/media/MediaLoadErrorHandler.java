/*
 * Sets the activity's media reload layout to reload the whole timeline when tapped.
 */
package app.main.community.media;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

/**
 * A status whose media failed to load: its reload button loads it again.
 */
public class MediaLoadErrorHandler {

    public static void handle(final ChristianComMainActivity activity, StatusItem status) {
        // Each call replaces the previous listener, so only the latest handler is active.
        activity.mediaReloadLayout.setOnClickListener(v -> activity.timeline.reload());
    }
}
