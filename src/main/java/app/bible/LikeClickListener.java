/*
 * One click does three things in order: it sets a preference, hides the prompt, then starts the
 * page intent.
 */
package app.bible;

import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Config;

/**
 * Opens the app's Facebook page from the page-like prompt, remembers the like and hides the prompt.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LikeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The key "fb_page_like" set to 1 records the like, and it is set before the other
        // activity is started.
        activity.preferences.putInt("fb_page_like", 1);
        activity.likePageContainer.setVisibility(View.GONE);
        activity.startActivity(Config.getOpenFacebookIntent(activity));
    }
}
