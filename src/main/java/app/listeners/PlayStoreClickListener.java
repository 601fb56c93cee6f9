/*
 * On tap, opens the app info's store URL in whichever activity handles ACTION_VIEW for it. If no
 * installed app can handle that URL, the ActivityNotFoundException is only printed and nothing
 * appears on screen. The notification details activity supplies the URL and also starts the
 * intent.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvatro.NotificationDetailsActivity;

import java.util.Objects;

public final class PlayStoreClickListener implements View.OnClickListener {
    public final NotificationDetailsActivity activity;

    public PlayStoreClickListener(NotificationDetailsActivity notificationDetailsActivity) {
        this.activity = notificationDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        NotificationDetailsActivity notificationDetailsActivity = this.activity;
        Objects.requireNonNull(notificationDetailsActivity);
        try {
            notificationDetailsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notificationDetailsActivity.appInfo.getPlaystoreurl())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
