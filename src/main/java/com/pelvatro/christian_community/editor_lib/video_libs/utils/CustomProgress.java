/*
 * A ProgressBar that tints its indeterminate spinner with the app's accent colour when inflated
 * from XML. The two-argument constructor calls setTintColor, which multiplies the accent colour
 * into the indeterminate drawable.
 */
package com.pelvatro.christian_community.editor_lib.video_libs.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.felinkotek.superenglishspanishbible.R;

import androidx.core.content.ContextCompat;

public class CustomProgress extends ProgressBar {
    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTintColor(context);
    }
    private void setTintColor(Context context) {
        getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(context, R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY);
    }
}
