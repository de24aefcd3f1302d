package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose background and children are clipped to rounded corners; the radii (px) are
 * set with {@link #changeCornerValue}.
 */
public class CornerLinearLayout extends LinearLayout {

    private final float[] mRadii = new float[8];
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public CornerLinearLayout(Context context) {
        super(context);
    }

    public CornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the corner radii in px: top left, top right, bottom right, bottom left. */
    public void changeCornerValue(Number topLeft, Number topRight, Number bottomRight, Number bottomLeft) {
        Number[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            mRadii[2 * i] = corners[i].floatValue();
            mRadii[2 * i + 1] = corners[i].floatValue();
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
