/*
 * An EditText that only adds a trimmed read of its content.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.common.text.helpers.TextHelper;

/**
 * The phone number field of the registration screen.
 */
public class PhoneNumberInput extends AppCompatEditText {

    public PhoneNumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Leading and trailing whitespace is dropped while inner spaces stay. For example, " 612 345 "
     * gives "612 345".
     */
    public String getTextWithTrim() {
        return TextHelper.textOf(this).trim();
    }
}
