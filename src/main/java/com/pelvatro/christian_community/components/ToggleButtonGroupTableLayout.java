/*
 * Makes RadioButtons spread over several TableRows act as a single choice. When a row is added to
 * the table, each RadioButton directly inside it gets this layout as its click listener. onClick
 * then unchecks the button checked before, checks the clicked one and passes it to the listener,
 * if one is set.
 */
package com.pelvatro.christian_community.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A radio group laid out as a table: one RadioButton checked across all rows. Each pick goes to
 * the report type listener.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    /**
     * Null until the first click. It is the only button this class keeps checked.
     */
    public RadioButton checkedButton;
    public OnReportTypeSelectListener listener;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReportTypeSelectListener(OnReportTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rows come in with their buttons already inflated, so each button is hooked up here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Views added by inflation and by addView(View) both reach this overload, so every row
        // passes through here. Only direct children of a row are hooked up, so a RadioButton
        // nested deeper gets no listener.
        super.addView(child, index, params);
        if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof RadioButton) {
                    row.getChildAt(i).setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The old button is unchecked before the new one is checked, so only one stays checked.
        // Clicking the checked button again unchecks it, checks it again and reports it again.
        if (checkedButton != null) {
            checkedButton.setChecked(false);
        }
        // The cast holds because addView gives this listener only to RadioButtons.
        checkedButton = (RadioButton) view;
        checkedButton.setChecked(true);
        if (listener != null) {
            listener.onSelectReportType(checkedButton);
        }
    }

    public interface OnReportTypeSelectListener {
        void onSelectReportType(RadioButton radioButton);
    }
}
