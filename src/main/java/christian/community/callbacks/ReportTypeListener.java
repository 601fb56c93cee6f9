/*
 * Stores the chosen report reason, taken from the radio button's tag, on the activity where the
 * submit listener reads it, and shows the free-text message field only for Others.
 */
package christian.community.callbacks;

import android.view.View;
import android.widget.RadioButton;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.components.ToggleButtonGroupTableLayout;

public final class ReportTypeListener implements ToggleButtonGroupTableLayout.OnReportTypeSelectListener {
    public final ChristianComMainActivity activity;
    public final View view;

    public ReportTypeListener(ChristianComMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public  void onSelectReportType(RadioButton toggleButton) {
        // A null tag sets reportType to null and then fails on equals; a non-String tag fails the
        // cast and keeps the previous reason. Either way the catch leaves the field visibility
        // unchanged.
        try {
            activity.reportType = (String) toggleButton.getTag();
            view.findViewById(R.id.message).setVisibility(activity.reportType.equals("Others") ?
                    View.VISIBLE : View.GONE);
        } catch (Exception ignored) {ignored.printStackTrace();}
    }
}
