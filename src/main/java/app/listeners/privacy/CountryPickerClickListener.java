/*
 * Opens the CountryPicker screen on top of the registration overview.
 */
package app.listeners.privacy;

import android.content.Intent;
import android.view.View;

import com.pelvatro.activities.RegistrationOverview;
import com.pelvatro.quiz.CountryPicker;

public final class CountryPickerClickListener implements View.OnClickListener {

    public final RegistrationOverview activity;

    public CountryPickerClickListener(RegistrationOverview activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, CountryPicker.class);
        // The picker receives this "from" value spelled exactly as written here, including its
        // spelling of the screen name.
        intent.putExtra("from", "RegisterationOverview");
        activity.startActivity(intent);
    }
}
