/*
 * Uses requireRegistration's result as a gate: on true it starts RegistrationOverview with the
 * extra "from" set to "MainActivity", and on false nothing more happens here.
 */
package app.bible;

import android.content.Intent;
import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.activities.RegistrationOverview;

/**
 * Registered users update their profile by going through registration again (the server updates
 * the user with the same phone); others get the registration dialog.
 */
public final class UpdateProfileClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public UpdateProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (MainActivity.requireRegistration(activity, "MainActivity")) {
            // The "from" value is the same tag passed to requireRegistration above.
            activity.startActivity(new Intent(activity, RegistrationOverview.class).putExtra("from", "MainActivity"));
        }
    }
}
