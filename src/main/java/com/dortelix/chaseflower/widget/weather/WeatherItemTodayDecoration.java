/*
 * Draws one temperature curve over a horizontal list of hourly items, with a dot and a formatted
 * temperature label at each point. The bean list starts empty, and setBeanList replaces it and
 * recomputes the bounds that scale every point. Each visible child's bean comes from its view tag.
 * Its temperature is mapped into the height of the child's view with id view, joined to the next
 * visible child's point, then dotted and labelled.
 */
package com.dortelix.chaseflower.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.weather.bean.Weather24HoursBean;
import com.global.farm.scaffold.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherItemTodayDecoration extends RecyclerView.ItemDecoration {
    /**
     * Label offsets: the text starts 10 dp left of the dot and its baseline sits 12 dp above it.
     */
    private static final int LEFT_GAP = UIUtil.dp2px(10);
    private static final int TOP_GAP = UIUtil.dp2px(12);
    private Paint mMaxLinePaint;
    private Paint mMaxDotPaint;
    private int mDotWidth = UIUtil.dp2px(8);
    private List<Weather24HoursBean> mBeanList = new ArrayList<>();
    private float mMinValue;
    private float mMaxValue;
    private Paint mTextPaint;

    public WeatherItemTodayDecoration(Context context) {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeJoin(Paint.Join.ROUND);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.color_g1));
        mTextPaint.setStyle(Paint.Style.FILL);
        // 12 sp is converted through the display metrics, so the label size follows the user's
        // font scale.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        mMaxDotPaint = genPaint(context, R.color.dot_max_temp, R.color.shadow_max_temp);
        mMaxLinePaint = genPaint(context, R.color.line_max_temp, R.color.shadow_max_temp);
        // With the empty starting list, both bounds stay 0 until setBeanList is called.
        initMinAndMax();
    }

    public void setBeanList(List<Weather24HoursBean> beanList) {
        mBeanList = beanList;
        initMinAndMax();
    }

    private Paint genPaint(Context context, int drawColor, int shadowColor) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShadowLayer(UIUtil.dp2px(4), 0f, UIUtil.dp2px(2), ContextCompat.getColor(context, shadowColor));
        paint.setColor(ContextCompat.getColor(context, drawColor));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(UIUtil.dp2px(2));
        return paint;
    }

    /**
     * Both bounds are reset to 0 here, so the range always includes 0 and reflects only the
     * current list.
     */
    private void initMinAndMax() {
        mMinValue = 0;
        mMaxValue = 0;
        for (Weather24HoursBean weather24HoursBean : mBeanList) {
            // Each temp string must parse as an integer, or parseInt throws NumberFormatException.
            float temputreValue = Integer.parseInt(weather24HoursBean.getTemp());
            mMinValue = Math.min(temputreValue, mMinValue);
            mMaxValue = Math.max(temputreValue, mMaxValue);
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
        // Per child, the outgoing line is drawn first, then the dot, then the label, so the label
        // lies above the dot and each dot lies above both lines touching it.
        while (i < childCount) {
            Weather24HoursBean dataByPosition = getDataByPosition(parent, i);
            //画小圆点
            Point maxPoint = getPoint(parent, i);
            int nextIndex = i + 1;
            if (nextIndex < childCount) {
                Point nextMaxPoint = getPoint(parent, nextIndex);
                c.drawLine(maxPoint.x, maxPoint.y, nextMaxPoint.x, nextMaxPoint.y, mMaxLinePaint);
            }
            c.drawCircle(maxPoint.x, maxPoint.y, mDotWidth / 2, mMaxDotPaint);
            // The temperature is parsed to an int and formatted through the temputre_str string
            // resource, then placed up and to the left of the dot.
            c.drawText(parent.getContext().getString(R.string.temputre_str, Integer.parseInt(dataByPosition.getTemp())), maxPoint.x - LEFT_GAP, maxPoint.y - TOP_GAP, mTextPaint);

            i = nextIndex;
        }
    }

    private int getDotXHeight(float value, int containerHeight) {
        // Example: min 0, max 20, height 100 and value 5 give 100 * 5 / 20 = 25 pixels above the
        // dot view's bottom.
        return (int) (containerHeight * (value - mMinValue) / (mMaxValue - mMinValue));
    }

    private Weather24HoursBean getDataByPosition(RecyclerView parent, int i) {
        View childAt = parent.getChildAt(i);
        // The cast yields null when the item's view tag is unset.
        return (Weather24HoursBean) childAt.getTag();
    }

    private Point getPoint(RecyclerView parent, int i) {
        Point point = new Point();
        View childAt = parent.getChildAt(i);
        View dotView = childAt.findViewById(R.id.view);
        View leftViewGap = childAt.findViewById(R.id.left_gap);
        int dotParentWidth = dotView.getMeasuredWidth();
        Weather24HoursBean weather24HoursBean = (Weather24HoursBean) childAt.getTag();
        // A child with no bean tag leaves the point at (0, 0).
        if (weather24HoursBean != null) {
            int left = childAt.getLeft();
            // For adapter position 0, the left_gap view's width is added before the dot is centred
            // over the dot view.
            if (weather24HoursBean.getAdapterPosition() == 0) {
                left += leftViewGap.getMeasuredWidth();
            }
            int dotY = dotView.getBottom() - getDotXHeight(Integer.parseInt(weather24HoursBean.getTemp()), dotView.getMeasuredHeight());
            int dotX = left + dotParentWidth / 2;
            point.set(dotX, dotY);
        }
        return point;
    }

}
