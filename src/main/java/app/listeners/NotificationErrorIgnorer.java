package app.listeners;

import com.pelvatro.NotificationDetailsActivity;

/**
 * Error consumer that ignores the throwable. Use the shared INSTANCE.
 */
public final class NotificationErrorIgnorer implements i.a.o.b {
    public static final NotificationErrorIgnorer INSTANCE = new NotificationErrorIgnorer();

    @Override
    public final void accept(Object throwable) {
        int i = NotificationDetailsActivity.initialStatus;
    }
}
