/*
 * Tab title view for the pager strip that pairs a title with an unread-count badge, both inflated
 * from a layout. The navigator drives it through the callbacks: onEnter and onLeave blend the
 * title color between the normal and selected colors by the swipe fraction, while onSelected and
 * onDeselected switch bold on and off. The colors must be set before any scrolling, since both
 * start at 0.
 */
package com.dortelix.ui.indicator.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortelix.ui.R;
import com.dortelix.ui.indicator.adapter.SimpleNavigatorAdapter;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

public class CenterPagerTitleView extends FrameLayout implements SimpleNavigatorAdapter.CustomIPagerTitleView {
    /**
     * Both colors stay 0, which is fully transparent, until their setters are called, so blended
     * colors would be invisible before then.
     */
    protected int mSelectedColor;
    protected int mNormalColor;
    private TextView mTitleTextView;
    private TextView mCountTextView;

    public CenterPagerTitleView(Context context) {
        this(context, null);
    }

    public CenterPagerTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterPagerTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Attaches the inflated children to this FrameLayout so the two lookups below find them;
        // the other methods rely on these fields being non-null.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_center_pager_title_view, this, true);
        mTitleTextView = findViewById(R.id.tv_title);
        mCountTextView = findViewById(R.id.tv_count);
    }

    public void setTitleTextSize(int textSize){
        if (mTitleTextView != null){
            // The size is taken in scaled pixels, so it follows the user's font scale.
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Fake bold on the paint is set along with the bold typeface, so the text is drawn heavier
        // even when the default font has no real bold face.
        mTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleTextView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTitleTextView.getPaint().setFakeBoldText(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Fraction 0 keeps the selected color and 1 reaches the normal color; at 0.5 each ARGB
        // channel is halfway between.
        int color = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Runs the blend the other way, from the normal color at 0 to the selected color at 1.
        int color = ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void setCount(int count) {
        initUnReadView(mCountTextView, count);
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        this.mSelectedColor = selectedColor;
    }

    @Override
    public void setTitleText(CharSequence titleText) {
        mTitleTextView.setText(titleText);
    }

    @Override
    public void setNormalColor(int normalColor) {
        this.mNormalColor = normalColor;
    }

    /**
     * Shows the badge only for positive counts and widens it for two or more digits. Example: 5
     * gives the narrow width and "5", 42 the wide width and "42", 150 the wide width and "99+".
     * Zero or a negative count hides it with GONE, though the text is still set.
     */
    public void initUnReadView(TextView textView, int count) {
        Resources resources = textView.getResources();
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            // Assumes the badge already has layout params, as it does once inflated inside a
            // parent.
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            if (count > 9) {
                lp.width = resources.getDimensionPixelOffset(R.dimen.dimen_unread_count_width_2);
            }else {
                lp.width = resources.getDimensionPixelOffset(R.dimen.dimen_unread_count_width);
            }
            textView.setLayoutParams(lp);
        }else {
            textView.setVisibility(View.GONE);
        }
        if (count > 99) {
            textView.setText("99+");
        }else {
            textView.setText("" + count);
        }
    }

}
