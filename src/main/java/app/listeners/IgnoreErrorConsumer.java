package app.listeners;

import com.pelvatro.BulkAudioDownload;

/**
 * Error consumer that ignores the throwable. Use the shared INSTANCE.
 */
public final class IgnoreErrorConsumer implements i.a.o.b {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Object throwable) {
        int i = BulkAudioDownload.initialStatus;
    }
}
