/*
 * A click listener that ends a compare session: it hides helper.compareContainer, then closes the
 * shared bibleDb that the CompareDialogHelper constructor opened. A later loadVersion reopens that
 * database.
 */
package app.listeners.utils;

import android.view.View;

/**
 * Closes the compare panel and the database it kept open.
 */
public class CompareToggleListener implements View.OnClickListener {
    public final CompareDialogHelper helper;

    public CompareToggleListener(CompareDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.compareContainer.setVisibility(View.GONE);
        helper.bibleDb.close();
    }
}
