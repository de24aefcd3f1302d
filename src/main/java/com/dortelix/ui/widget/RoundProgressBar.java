/*
 * setProgress clamps and stores the percent, then requests a redraw. onDraw works out a centred
 * square from the current size each time, so the drawing follows any view size. The ring, the arc
 * and the label share that one geometry, and the arc's sweep is proportional to mProgress.
 */
package com.dortelix.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round upload progress: a faint ring, a white arc for the progress (0..100, clamped) and the
 * percentage in the middle. Drawn for use over a dark photo mask.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setColor(Color.parseColor("#66FFFFFF"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Progress in percent. Call it on the UI thread.
     */
    public void setProgress(int progress) {
        // Clamps to 0..100: -5 becomes 0 and 130 becomes 100.
        mProgress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insets by half the stroke so the stroke, which is centred on the oval's edge, stays
        // inside the view. For example, width 100, height 80 and stroke 6 give size 80, left 10 +
        // 3 = 13 and top 0 + 3 = 3.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        // Continuing the example, the oval spans 13..87 across and 3..77 down.
        mArcBounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(mArcBounds, mRingPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; 25 percent sweeps 90 degrees.
        canvas.drawArc(mArcBounds, -90, 360f * mProgress / MAX, false, mArcPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text is vertically centred.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mProgress + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
