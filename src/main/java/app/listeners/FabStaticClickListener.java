/*
 * One shared click handler, holding no state, that opens or closes the reader's static floating
 * menu.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.BibleReader;

/**
 * Opens or closes the reader's floating menu.
 */
public final class FabStaticClickListener implements View.OnClickListener {
    public static final FabStaticClickListener INSTANCE = new FabStaticClickListener();

    @Override
    public void onClick(View v) {
        BibleReader.floatingMenu.openClose();
    }
}
