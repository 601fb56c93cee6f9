/*
 * Asks the parent not to intercept on every touch event, before normal dispatch runs.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical container (the reader's bottom sheet) that keeps its parent from taking over the
 * touches its lists are scrolling with.
 */
public class DisallowInterceptView extends LinearLayout {

    public DisallowInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is repeated on every event because the framework clears the flag when each
        // new gesture starts. Without it, the parent could take over a scroll part-way.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
