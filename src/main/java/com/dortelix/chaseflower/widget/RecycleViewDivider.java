package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid dividers of a given thickness and colour. VERTICAL (the list orientation) puts a divider
 * below every item; HORIZONTAL puts one to the right of every item. A grid gets both by adding one
 * of each. setFirstTopDivider(true) also puts a VERTICAL divider above the first item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private int mOrientation;
    private int mDividerHeight;
    private boolean mFirstTopDivider;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation   LinearLayoutManager.VERTICAL or HORIZONTAL
     * @param dividerHeight thickness in pixels
     * @param dividerColor  colour value (not a resource id)
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setFirstTopDivider(boolean firstTopDivider) {
        mFirstTopDivider = firstTopDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            boolean first = parent.getChildAdapterPosition(view) == 0;
            outRect.set(0, first && mFirstTopDivider ? mDividerHeight : 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mDividerHeight, mPaint);
                if (mFirstTopDivider && parent.getChildAdapterPosition(child) == 0) {
                    int bottom = child.getTop() - params.topMargin;
                    c.drawRect(child.getLeft(), bottom - mDividerHeight, child.getRight(), bottom, mPaint);
                }
            } else {
                int left = child.getRight() + params.rightMargin;
                // Reaches down over the row divider so the crossings are filled too.
                c.drawRect(left, child.getTop(), left + mDividerHeight, child.getBottom() + mDividerHeight, mPaint);
            }
        }
    }
}
