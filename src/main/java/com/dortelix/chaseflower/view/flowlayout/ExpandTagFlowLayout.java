/*
 * Measures the tags as TagFlowLayout does, then counts the lines they wrap into with its own pass
 * over the measured children. In folded mode 2 it cuts the height to the first line plus padding.
 * setCurrentMode triggers a new measure, and each measure that yields a new line count stores it
 * and posts it to the listener.
 */
package com.dortelix.chaseflower.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * A tag flow that can fold to its first line: mode 1 shows every line, mode 2 (the default) only
 * the first. The listener hears the number of lines the tags take, whatever the mode.
 */
public class ExpandTagFlowLayout extends TagFlowLayout {

    private int currentMode = 2;
    /**
     * -1 matches no real count, so the first measure always reports.
     */
    private int lineCount = -1;
    private LineChangeListener lineChangeListener;

    public ExpandTagFlowLayout(Context context) {
        super(context);
    }

    public ExpandTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int mode) {
        currentMode = mode;
        requestLayout();
    }

    public void setLineChangeListener(LineChangeListener listener) {
        lineChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int firstLineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (lines == 0 || lineWidth + w > maxWidth) {
                lines++;
                lineWidth = 0;
            }
            lineWidth += w;
            // Only children on the first line set the folded height.
            if (lines == 1) {
                firstLineHeight = Math.max(firstLineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        if (currentMode == 2 && lines > 1) {
            setMeasuredDimension(getMeasuredWidth(), firstLineHeight + getPaddingTop() + getPaddingBottom());
        }
        if (lines != lineCount) {
            lineCount = lines;
            if (lineChangeListener != null) {
                // Posted to run after this measure pass; when it runs, the listener is checked
                // again and lineCount is read then.
                post(() -> {
                    if (lineChangeListener != null) {
                        lineChangeListener.changeListener(lineCount);
                    }
                });
            }
        }
    }
}
