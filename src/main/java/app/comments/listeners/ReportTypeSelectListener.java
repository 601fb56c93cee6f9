/*
 * Stores the report type chosen in the report dialog's toggle group on the activity, where
 * SubmitCommentClickListener reads it, and shows the message field only for "Others".
 */
package app.comments.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.components.ToggleButtonGroupTableLayout;

public final class ReportTypeSelectListener implements ToggleButtonGroupTableLayout.OnReportTypeSelectListener {
    public final CommentsActivity activity;
    public final View rootView;

    public ReportTypeSelectListener(CommentsActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public final void onSelectReportType(RadioButton radioButton) {
        try {
            // The tag must be a String. A null tag makes the equals call below throw, and the
            // catch swallows it, leaving reportType null and the field's visibility unchanged.
            activity.reportType = (String) radioButton.getTag();
            // The free-text message is only asked for with the "Others" report type
            rootView.findViewById(R.id.message).setVisibility(activity.reportType.equals("Others") ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
