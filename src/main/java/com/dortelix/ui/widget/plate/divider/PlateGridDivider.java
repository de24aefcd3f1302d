/*
 * Draws and spaces grid lines for a RecyclerView that uses a GridLayoutManager. onDraw paints two
 * strips for each attached child, one space thick under it and one to its right, both with a
 * single filled Paint of the given color. getItemOffsets reserves that space only after cells in
 * the last row and the last column, which it finds from the span count and the adapter's item
 * count.
 */
package com.dortelix.ui.widget.plate.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlateGridDivider extends RecyclerView.ItemDecoration {
    /**
     * Built once in the constructor; with FILL style drawRect fills the whole rectangle, so the
     * line thickness comes from space rather than the stroke width.
     */
    private Paint mPaint;

    /**
     * Thickness in pixels of each drawn line and of each reserved offset.
     */
    private int space;
    private int color;

    public PlateGridDivider(int space, int color) {
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }

    /**
     * The row is ceil((position+1)/span). With 6 spans and 13 items there are 3 rows: position 12
     * gives ceil(13/6)=3, the last row, while position 11 gives 2 and returns false. Any non-grid
     * layout manager makes every position count as the last row.
     */
    private boolean isLastRow(int position, RecyclerView parent) {
        int count = getSpanCount(parent);
        //当是网格布局管理器时
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int childCount = parent.getAdapter().getItemCount();
            //计算出行数
            double rowCount = Math.ceil((double) childCount / count);
            //判断行数
            //如果当前行，是最后一行返回true
            if (Math.ceil((double) (position + 1) / count) < rowCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * 列结束
     */
    private boolean isLastColum(int position, RecyclerView parent) {
        int column = getSpanCount(parent);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // A position p ends its row when p+1 is a multiple of the span, so with 6 spans that
            // is positions 5, 11 and 17.
            if ((position + 1) % column == 0) {
                return true;
            }
        }
        return false;
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * 绘制水平边框
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // Running the strip space past the right edge covers the corner where this child's
            // vertical strip ends.
            final int right = child.getRight() + params.rightMargin + space;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + space;

            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * 绘制竖直边框
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + space;
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Non-grid layouts treat every position as the last row, so there each item gets a bottom
        // offset.
        if (isLastRow(parent.getChildLayoutPosition(view), parent)) {
            outRect.set(0, 0, 0, space);
        }
        // This second step keeps the first, so a cell in both the last row and the last column
        // gets both the bottom and the right offset; every other cell gets none.
        if (isLastColum(parent.getChildLayoutPosition(view), parent)) {
            outRect.right = space;
        }
    }
}
