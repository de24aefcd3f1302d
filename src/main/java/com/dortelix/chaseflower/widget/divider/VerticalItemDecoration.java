/*
 * Reserves a gap above each RecyclerView item and paints a divider rectangle in that gap, with an
 * optional full-width background colour behind it. When the adapter is a BaseQuickAdapter, its
 * header rows get no gap. The gap above the first non-header item appears only when the
 * top-divider flag is set. getItemOffsets and onDraw must use the same skip rules, or the painted
 * dividers will not line up with the reserved space.
 */
package com.dortelix.chaseflower.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private boolean mHasTopDivider    = false;
    /**
     * Used only in onDraw. When false, the gap above the last adapter item is still reserved but
     * is not painted.
     */
    private boolean mHasBottomDivider = true;

    private int mVerticalSpace;
    private Paint   mPaint = new Paint();
    private Paint   mBgPaint = new Paint();
    /**
     * Zero means no background is drawn, so a background appears only after setBgColor is given a
     * non-zero colour.
     */
    private int     mBgColor;
    private int     mHorizontalMargin;


    public VerticalItemDecoration(int height, int dividerColor) {
        mVerticalSpace = height;
        mPaint.setColor(dividerColor);
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
        mBgPaint.setColor(bgColor);
    }

    public void setHorizontalMargin(int horizontalMargin) {
        mHorizontalMargin = horizontalMargin;
    }

    public void setHasBottomDivider(boolean hasBottomDivider) {
        mHasBottomDivider = hasBottomDivider;
    }
    public void setHasTopDivider(boolean hasTopDivider) {
        mHasTopDivider = hasTopDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int headerLayoutCount = 0;
        if(parent.getAdapter() instanceof BaseQuickAdapter){
            headerLayoutCount = ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount();
        }

        // A view with no adapter position returns -1, which is below any header count, so it gets
        // no top offset.
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // Example: with 1 header and the top divider off, position 0 gets 0, position 1 gets 0,
        // and position 2 onward gets mVerticalSpace.
        if(childAdapterPosition < headerLayoutCount){
            outRect.top = 0;
        }else if(!mHasTopDivider && childAdapterPosition == headerLayoutCount){
            outRect.top = 0;
        }else{
            outRect.top = mVerticalSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(parent.getAdapter() == null) return;

        int childCount = parent.getChildCount();
        int headerLayoutCount = 0;
        if(parent.getAdapter() instanceof BaseQuickAdapter){
            headerLayoutCount = ((BaseQuickAdapter) parent.getAdapter()).getHeaderLayoutCount();
        }
        int itemCount = parent.getAdapter().getItemCount();

        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);
            int childAdapterPosition = parent.getChildAdapterPosition(child);

            // These skips match the cases where getItemOffsets reserved no space.
            if(childAdapterPosition < headerLayoutCount || (childAdapterPosition == headerLayoutCount && !mHasTopDivider)){
                continue;
            }
            if(childAdapterPosition == (itemCount - 1) && !mHasBottomDivider){
                continue;
            }

            // The rectangle fills the gap reserved above the child, ending at its top edge and
            // mVerticalSpace pixels higher.
            float top = child.getTop() - mVerticalSpace;
            float left = parent.getPaddingLeft() + mHorizontalMargin;
            float bottom = child.getTop();
            // Example: with width 1080, no padding and a margin of 30, the divider runs from x 30
            // to 1050, and the background fills 0 to 1080 under it.
            float right = parent.getWidth() - parent.getPaddingRight() - mHorizontalMargin;

            if(mBgColor != 0){
                c.drawRect(0, top, parent.getWidth(), bottom, mBgPaint);
            }

            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
