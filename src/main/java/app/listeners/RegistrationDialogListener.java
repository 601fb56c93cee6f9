/*
 * Dialog button handler that opens RegistrationOverview and passes the from string as an extra
 * named "from". The button pressed is not checked.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.activities.RegistrationOverview;

public final class RegistrationDialogListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String from;

    public RegistrationDialogListener(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent(context, RegistrationOverview.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
