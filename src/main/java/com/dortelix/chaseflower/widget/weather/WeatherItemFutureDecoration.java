/*
 * Draws two temperature curves over a horizontal list of day items: a line-and-dot series for
 * night temperatures and one for day temperatures. setBeanList stores the data and computes one
 * shared minimum and maximum, so both curves use the same vertical scale; until it is called,
 * onDrawOver draws nothing. On each draw the visible children are walked in order, and each
 * child's bean is read from its view tag. Its temperature is mapped into the height of the child's
 * view with id view, joined to the next visible child's point, and marked with a dot.
 */
package com.dortelix.chaseflower.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DataDaysBean;
import com.global.farm.scaffold.util.UIUtil;

import java.util.List;

public class WeatherItemFutureDecoration extends RecyclerView.ItemDecoration {
    private Paint mMinLinePaint;
    private Paint mMinDotPaint;
    private Paint mMaxLinePaint;
    private Paint mMaxDotPaint;
    /**
     * Dot diameter in pixels; circles use half of it as their radius.
     */
    private int mDotWidth = UIUtil.dp2px(8);
    private List<Weather15DataDaysBean> mBeanList;
    /**
     * Smallest night and largest day temperature of the current list; they give the bottom and top
     * of the vertical scale for both series.
     */
    private float mMinValue;
    private float mMaxValue;

    public WeatherItemFutureDecoration(Context context) {
        // Each series gets a dot paint and a line paint, and both paints of a series share its
        // shadow colour.
        mMinDotPaint = genPaint(context,R.color.dot_min_temp,R.color.shadow_min_temp);
        mMinLinePaint = genPaint(context,R.color.line_min_temp,R.color.shadow_min_temp);
        mMaxDotPaint = genPaint(context,R.color.dot_max_temp,R.color.shadow_max_temp);
        mMaxLinePaint = genPaint(context,R.color.line_max_temp,R.color.shadow_max_temp);
    }

    public void setBeanList(List<Weather15DataDaysBean> beanList) {
        mBeanList = beanList;
        initMinAndMax();
    }

    private Paint genPaint(Context context, int drawColor, int shadowColor) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shadow is blurred by 4 dp and shifted 2 dp down; the 2 dp stroke width is what sets
        // the thickness of drawLine.
        paint.setShadowLayer(UIUtil.dp2px(4), 0f, UIUtil.dp2px(2), ContextCompat.getColor(context, shadowColor));
        paint.setColor(ContextCompat.getColor(context, drawColor));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(UIUtil.dp2px(2));
        return paint;
    }

    /**
     * Night temperatures lower the minimum and day temperatures raise the maximum. Both fields
     * are reset first, so the range covers only the current list. Each temperature string must
     * parse as an integer, or parseInt throws NumberFormatException.
     */
    private void initMinAndMax() {
        mMinValue = Float.MAX_VALUE;
        mMaxValue = -Float.MAX_VALUE;
        // mBeanList must not be null here, and an empty list leaves both bounds at their extreme
        // starting values.
        for (Weather15DataDaysBean dayBean : mBeanList) {
            mMinValue = Math.min(Integer.parseInt(dayBean.getTempNight()), mMinValue);
            mMaxValue = Math.max(Integer.parseInt(dayBean.getTempDay()), mMaxValue);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (mBeanList == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int i = 0;
        // The line from child i to child i+1 is drawn before dot i, and dot i+1 is drawn in the
        // next pass after that line, so every dot lies on top of the lines of its own series that
        // touch it.
        while (i < childCount) {
            //画小圆点
            Point minPoint = getMinPoint(parent, i);
            int nextIndex = i + 1;
            if (nextIndex < childCount) {
                Point nextMinPoint = getMinPoint(parent, nextIndex);
                c.drawLine(minPoint.x, minPoint.y, nextMinPoint.x, nextMinPoint.y, mMinLinePaint);
            }
            c.drawCircle(minPoint.x, minPoint.y, mDotWidth / 2, mMinDotPaint);

            //画小圆点
            Point maxPoint = getMaxPoint(parent, i);
            if (nextIndex < childCount) {
                Point nextMaxPoint = getMaxPoint(parent, nextIndex);
                c.drawLine(maxPoint.x, maxPoint.y, nextMaxPoint.x, nextMaxPoint.y, mMaxLinePaint);
            }
            c.drawCircle(maxPoint.x, maxPoint.y, mDotWidth / 2, mMaxDotPaint);

            i = nextIndex;
        }
    }

    private int getDotXHeight(float value, int containerHeight) {
        // Linear map of value from [min, max] onto [0, containerHeight]; for example, min 10, max
        // 30, height 100 and value 20 give 100 * 10 / 20 = 50, and the int cast drops any
        // fraction.
        return (int) (containerHeight * (value - mMinValue) / (mMaxValue - mMinValue));
    }

    private Point getMinPoint(RecyclerView parent, int i) {
        Point point = new Point();
        View childAt = parent.getChildAt(i);
        View dotView = childAt.findViewById(R.id.view);
        View leftViewGap = childAt.findViewById(R.id.left_gap);
        int dotParentWidth = dotView.getMeasuredWidth();
        Weather15DataDaysBean dayBean = (Weather15DataDaysBean) childAt.getTag();
        // A child with no bean tag leaves the point at (0, 0).
        if (dayBean != null) {
            int left = childAt.getLeft();
            // For adapter position 0, the width of the left_gap view is added to the child's left
            // edge before the dot is centred over the dot view.
            if (dayBean.getAdapterPosition() == 0) {
                left += leftViewGap.getMeasuredWidth();
            }
            // Counts up from the dot view's bottom, so the minimum lands on that bottom edge and
            // the maximum a full view height above it.
            int dotY = dotView.getBottom() - getDotXHeight(Integer.parseInt(dayBean.getTempNight()), dotView.getMeasuredHeight());
            int dotX = left + dotParentWidth / 2;
            point.set(dotX, dotY);
        }
        return point;
    }

    /**
     * Works like getMinPoint but places the point by the day temperature.
     */
    private Point getMaxPoint(RecyclerView parent, int i) {
        Point point = new Point();
        View childAt = parent.getChildAt(i);
        View dotView = childAt.findViewById(R.id.view);
        View leftViewGap = childAt.findViewById(R.id.left_gap);
        int dotParentWidth = dotView.getMeasuredWidth();
        Weather15DataDaysBean dayBean = (Weather15DataDaysBean) childAt.getTag();
        if (dayBean != null) {
            int left = childAt.getLeft();
            if (dayBean.getAdapterPosition() == 0) {
                left += leftViewGap.getMeasuredWidth();
            }
            int dotY = dotView.getBottom() - getDotXHeight(Integer.parseInt(dayBean.getTempDay()), dotView.getMeasuredHeight());
            int dotX = left + dotParentWidth / 2;
            point.set(dotX, dotY);
        }
        return point;
    }


}
