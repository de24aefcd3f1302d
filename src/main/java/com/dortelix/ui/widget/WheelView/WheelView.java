package com.dortelix.ui.widget.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

/**
 * A vertical picker wheel: the items of a WheelAdapter scroll through a fixed band in the middle,
 * and the item that settles in the band is the current item. A drag or fling always ends snapped
 * to an item, then the OnItemSelectedListener hears the index. The wheel stops at its first and
 * last item. An optional label (e.g. ":") is drawn beside the current item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION_MS = 200;

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;
    // Scroll position in pixels; item i is centred when mOffset == i * mItemHeight.
    private float mOffset;
    private int mItemHeight;
    private String mLabel;
    private boolean mLabelContentCenter;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;
    // True while the scroller runs a fling or a snap started by the user
    private boolean mSettling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(Color.parseColor("#333333"));
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextSize(textSize * 0.9f);
        mOuterPaint.setColor(Color.parseColor("#999999"));
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mItemHeight = (int) (textSize * 2.6f);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        // The index is kept across adapters, pulled back inside a shorter list.
        setCurrentItem(mCurrentItem);
    }

    public WheelAdapter<?> getAdapter() {
        return mAdapter;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * Moves straight to the item (clamped to the list) without calling the listener.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        mCurrentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        mScroller.forceFinished(true);
        mSettling = false;
        mOffset = mCurrentItem * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The wheel always stops at its first and last item, which is what every caller asks for
     * (false); wrapping around is not implemented.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    /**
     * true draws the label right after the current item's text; false at the right edge.
     */
    public void setLabelContentCenter(boolean labelContentCenter) {
        mLabelContentCenter = labelContentCenter;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int centerIndex = Math.round(mOffset / mItemHeight);
        int half = getHeight() / mItemHeight / 2 + 1;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            float itemCenter = centerY + i * mItemHeight - mOffset;
            Paint paint = i == centerIndex ? mCenterPaint : mOuterPaint;
            String text = itemText(i);
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
            if (i == centerIndex && mLabel != null) {
                float labelX = mLabelContentCenter
                        ? centerX + paint.measureText(text) / 2f + paint.measureText(mLabel) / 2f + mItemHeight / 8f
                        : getWidth() - getPaddingRight() - paint.measureText(mLabel) / 2f;
                canvas.drawText(mLabel, labelX, baseline, paint);
            }
        }
    }

    private String itemText(int index) {
        return String.valueOf(mAdapter.getItem(index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a surrounding scroll container or sheet from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mSettling) {
            snapToNearest();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    private float maxOffset() {
        return Math.max(0, (getItemsCount() - 1) * mItemHeight);
    }

    private void snapToNearest() {
        int target = Math.round(mOffset / mItemHeight) * mItemHeight;
        mScroller.forceFinished(true);
        mScroller.startScroll(0, (int) mOffset, 0, target - (int) mOffset, SNAP_DURATION_MS);
        mSettling = true;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mSettling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mOffset = Math.max(0, Math.min(mScroller.getCurrY(), maxOffset()));
            postInvalidateOnAnimation();
            return;
        }
        if (mOffset % mItemHeight != 0) {
            // A fling ended between items: snap, then finish.
            snapToNearest();
            return;
        }
        mSettling = false;
        mCurrentItem = Math.round(mOffset / mItemHeight);
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(mCurrentItem);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            mScroller.forceFinished(true);
            mSettling = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mOffset = Math.max(0, Math.min(mOffset + distanceY, maxOffset()));
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mScroller.forceFinished(true);
            mScroller.fling(0, (int) mOffset, 0, (int) -velocityY, 0, 0, 0, (int) maxOffset());
            mSettling = true;
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on an item above or below the band scrolls it into the band.
            float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            int steps = Math.round((e.getY() - centerY) / mItemHeight);
            float target = Math.max(0, Math.min(Math.round(mOffset / mItemHeight + steps) * mItemHeight, maxOffset()));
            mScroller.forceFinished(true);
            mScroller.startScroll(0, (int) mOffset, 0, (int) (target - mOffset), SNAP_DURATION_MS);
            mSettling = true;
            postInvalidateOnAnimation();
            return true;
        }
    }
}
