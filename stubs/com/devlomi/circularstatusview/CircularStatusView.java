// Stand-in for CircularStatusView: a ring split into one arc portion per status, each drawn in its
// own colour (grey until set).
package com.devlomi.circularstatusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

public class CircularStatusView extends View {
    /** Gap between two portions, in degrees. */
    private static final float PORTION_GAP = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final SparseIntArray portionColors = new SparseIntArray();
    private int portionsCount;

    /**
     * Custom XML attributes are not read in this stub, so the stroke is fixed at 2 dp, unset
     * portions are grey and gaps are 8 degrees, unlike the library, which takes portion width,
     * colour, spacing and count from the layout.
     */
    public CircularStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setPortionsCount(int portionsCount) {
        this.portionsCount = portionsCount;
        invalidate();
    }

    public void setPortionColorForIndex(int index, int color) {
        if (index > portionsCount - 1) {
            throw new IllegalArgumentException("Index is Bigger than the count!");
        }
        portionColors.put(index, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (portionsCount == 0) {
            return;
        }
        float inset = paint.getStrokeWidth() / 2f;
        ring.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float sweep = 360f / portionsCount;
        float gap = portionsCount > 1 ? PORTION_GAP : 0f;
        for (int i = 0; i < portionsCount; i++) {
            paint.setColor(portionColors.get(i, Color.GRAY));
            // Portions start at the top and go clockwise.
            canvas.drawArc(ring, -90f + i * sweep + gap / 2f, sweep - gap, false, paint);
        }
    }
}
