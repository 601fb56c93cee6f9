/*
 * Builds a row of six entry fields for a verification code and reports when their combined text
 * reaches six characters. Every constructor stores the context and then calls init. init inflates
 * the layout, gives each field a FocusListener that knows its neighbours, and adds the grid to
 * this view. Typing moves focus forward and clearing moves it back, and each edit rechecks the
 * total through getValues. autoFillValues and clearAllValues work through setText, so they drive
 * the same watchers as typing.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;

import com.felinkotek.superenglishspanishbible.R;

import app.common.text.helpers.TextHelper;

public class SMSVerificationInputComponent extends LinearLayout {

    /**
     * Checked from every field's afterTextChanged; while it is null no completeness check runs.
     */
    private OnAllGroupEditTextAllFilledListener onAllGroupEditTextAllFilledListener;
    /**
     * Needed by init to reach the layout inflater, so every constructor assigns it before calling
     * init.
     */
    private Context context;
    private EditText ed1, ed2, ed3, ed4, ed5, ed6;

    public SMSVerificationInputComponent(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Delegates to TextHelper.textOf and returns an empty string for a null field, so getValues
     * can always join all six.
     */
    private String getText(EditText ed) {
        if (ed != null) {
            return TextHelper.textOf(ed);
        } else {
            return "";
        }
    }

    private void init() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.sms_verification_input_fields_layout, null, true);
        ed1 = view.findViewById(R.id.edt1);
        ed2 = view.findViewById(R.id.edt2);
        ed3 = view.findViewById(R.id.edt3);
        ed4 = view.findViewById(R.id.edt4);
        ed5 = view.findViewById(R.id.edt5);
        ed6 = view.findViewById(R.id.edt6);

        // Each field gets its own watcher holding its neighbours. ed1 has no previous field and
        // ed6 no next one, so focus stops at both ends instead of wrapping.
        ed1.addTextChangedListener(new FocusListener(null, ed2));
        ed2.addTextChangedListener(new FocusListener(ed1, ed3));
        ed3.addTextChangedListener(new FocusListener(ed2, ed4));
        ed4.addTextChangedListener(new FocusListener(ed3, ed5));
        ed5.addTextChangedListener(new FocusListener(ed4, ed6));
        ed6.addTextChangedListener(new FocusListener(ed5, null));
        ed1.requestFocus();

        // The grid with id root is what gets added to this LinearLayout, at full width and wrapped
        // height.
        GridLayout grdLayout = view.findViewById(R.id.root);

        LayoutParams gdParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        grdLayout.setLayoutParams(gdParams);
        this.addView(grdLayout);
    }


    /**
     * Moves focus between neighbouring fields and checks for a complete code after each change.
     */
    public class FocusListener implements TextWatcher {


        private EditText nextEd;
        private EditText preEd;

        public FocusListener(EditText preEd, EditText nextEd) {
            this.preEd = preEd;
            this.nextEd = nextEd;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only text counts as empty. Typing a digit into ed3 focuses ed4, while
            // clearing ed3 focuses ed2.
            if (!s.toString().trim().isEmpty()) {
                if (nextEd != null) {
                    nextEd.requestFocus();
                }
            } else {
                if (preEd != null) {
                    preEd.requestFocus();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (onAllGroupEditTextAllFilledListener != null) {
                // Only the combined length is checked. Any field's edit that leaves the six fields
                // totalling exactly six characters calls onAllFilled, so the same code can be
                // reported more than once.
                if (getValues().length() == 6) {
                    onAllGroupEditTextAllFilledListener.onAllFilled(getValues());
                }
            }
        }
    }

    /**
     * Only a string of exactly six characters is used and anything else is ignored. For "123456",
     * ed1 gets "1" and ed6 gets "6". Each setText fires that field's watcher, so focus steps
     * forward and onAllFilled runs whenever the total reaches six.
     */
    public void autoFillValues(String v) {
        if (v != null && v.length() == 6) {
            ed1.setText(v.substring(0, 1));
            ed2.setText(v.substring(1, 2));
            ed3.setText(v.substring(2, 3));
            ed4.setText(v.substring(3, 4));
            ed5.setText(v.substring(4, 5));
            ed6.setText(v.substring(5, 6));
        }
    }

    /**
     * Joins the fields from ed1 to ed6. If ed1 and ed2 read "4" and "7" and the rest read empty,
     * the result is "47".
     */
    public String getValues() {
        String ret = getText(ed1) + getText(ed2) + getText(ed3) + getText(ed4) + getText(ed5) + getText(ed6);
        return ret;
    }

    /**
     * Each setText runs that field's watcher, which sees empty text and requests focus on the
     * previous field.
     */
    public void clearAllValues() {
        ed1.setText("");
        ed2.setText("");
        ed3.setText("");
        ed4.setText("");
        ed5.setText("");
        ed6.setText("");
    }


    public SMSVerificationInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SMSVerificationInputComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public SMSVerificationInputComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public OnAllGroupEditTextAllFilledListener getOnAllGroupEditTextAllFilledListener() {
        return onAllGroupEditTextAllFilledListener;
    }

    public void setOnAllGroupEditTextAllFilledListener(OnAllGroupEditTextAllFilledListener onAllGroupEditTextAllFilledListener) {
        this.onAllGroupEditTextAllFilledListener = onAllGroupEditTextAllFilledListener;
    }

    /**
     * Receives the combined value from getValues, which is six characters long when this is
     * called.
     */
    public interface OnAllGroupEditTextAllFilledListener {
        void onAllFilled(String values);
    }
}
