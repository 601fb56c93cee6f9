package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.activities.RegistrationOverview;

/**
 * Dialog button handler that opens the registration overview, whichever button index was pressed.
 */
public final class RegistrationDialogListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String from;

    public RegistrationDialogListener(Context thisClass, String from) {
        this.context = thisClass;
        this.from = from;
    }

    @Override
    public final void onClick(DialogInterface isCommenting, int count) {

        Context activity = this.context;
        String from = this.from;
        Intent intent = new Intent(activity, RegistrationOverview.class);
        // The caller tag is passed under the key "from"; the receiving screen must use the same
        // key.
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
