package app.listeners;

import com.pelvatro.NoteEditor;

import io.reactivex.functions.Consumer;

/**
 * Ignores errors.
 */
public final class ErrorIgnoreConsumer implements Consumer {

    public static final ErrorIgnoreConsumer INSTANCE = new ErrorIgnoreConsumer();

    /**
     * The error is dropped; nothing is logged or shown to the user.
     */
    @Override
    public void accept(Object error) {
        Throwable throwable = (Throwable) error;
        int initialStatus = NoteEditor.initialStatus;
    }
}
