/*
 * When an Rx stream delivers any value, this releases the editor's native ad if one is loaded, and
 * makes the ad area visible again when the editor's adShowing flag is set.
 */
package app.listeners;

import com.pelvatro.NoteEditor;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.functions.Consumer;

/**
 * Destroys the current native ad and shows ads again if needed.
 */
public final class AdCleanupConsumer implements Consumer {

    public final NoteEditor editor;

    public AdCleanupConsumer(NoteEditor editor) {
        this.editor = editor;
    }

    @Override
    public void accept(Object result) {
        NoteEditor ctx = editor;

        NativeAd ad = ctx.nativeAd;
        if (ad != null) {
            ad.destroy();
        }

        if (ctx.adShowing) {
            ctx.setAdVisible(true);
        }
    }
}
