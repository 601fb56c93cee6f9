/*
 * One instance is built per version label and carries the helper, the BibleVersion the label
 * stands for and the label itself. On a click it resets every label in helper.versionViews to the
 * inactive look, highlights its own label, and then has the helper load that version's table into
 * the compare column.
 */
package app.listeners.utils;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.dataModels.BibleVersion;
import com.felinkotek.superenglishspanishbible.R;

/**
 * Marks the tapped version label as the active one and shows that version.
 */
public class CompareVersionClickListener implements View.OnClickListener {
    public final CompareDialogHelper helper;
    public final BibleVersion version;
    public final int position;
    public final TextView versionView;

    public CompareVersionClickListener(CompareDialogHelper helper, BibleVersion version, int position, TextView versionView) {
        this.helper = helper;
        this.version = version;
        this.position = position;
        this.versionView = versionView;
    }

    @Override
    public void onClick(View v) {
        // Every label is reset, this one included, so the earlier highlight is cleared whichever
        // label held it.
        for (TextView view : helper.versionViews) {
            view.setBackgroundResource(android.R.color.transparent);
            view.setTextColor(helper.activity.getResources().getColor(R.color.darkLight));
        }
        versionView.setBackgroundResource(R.drawable.reference_active_background);
        versionView.setTextColor(helper.activity.getResources().getColor(R.color.colorWhite));
        // false marks a switch made by the user, so loadVersion scrolls the compare column back to
        // the top.
        helper.loadVersion(version.getTablename(), false);
    }
}
