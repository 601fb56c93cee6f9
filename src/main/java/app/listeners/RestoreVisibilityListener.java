/*
 * Keeps a layout in step with a radio group: it is visible only while the restore radio is
 * checked, and gone for any other choice, including a cleared group (id -1).
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.felinkotek.superenglishspanishbible.R;

/**
 * Shows restore view when restore radio button is selected.
 */
public final class RestoreVisibilityListener implements RadioGroup.OnCheckedChangeListener {

    public final RelativeLayout layout;

    public RestoreVisibilityListener(RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.restore_radio) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
