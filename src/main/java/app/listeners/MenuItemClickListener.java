/*
 * Passes a click on a custom menu action view to the activity's onOptionsItemSelected with the
 * stored item, so the click acts like choosing that menu entry.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;

import com.pelvatro.MainActivity;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final MenuItem item;

    public MenuItemClickListener(MainActivity mainActivity, MenuItem menuItem) {
        this.activity = mainActivity;
        this.item = menuItem;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onOptionsItemSelected(this.item);
    }
}
