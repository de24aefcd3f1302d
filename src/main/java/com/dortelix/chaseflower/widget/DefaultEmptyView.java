/*
 * Provides a reusable empty-state view by inflating an image, a text and a root layout into itself
 * and exposing setters and getters for them. Each constructor delegates to the three-argument one,
 * so the layout is inflated exactly once per instance.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelix.chaseflower.R;

public class DefaultEmptyView extends FrameLayout {

    private ImageView mImageView;
    private TextView mTextView;
    private View mRootLayout;

    public DefaultEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultEmptyView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout, so the findViewById calls below can search
        // it.
        LayoutInflater.from(getContext()).inflate(R.layout.default_empty_layout, this);
        mRootLayout = findViewById(R.id.root_layout);
        mImageView = (ImageView) findViewById(R.id.img_empty);
        mTextView = (TextView) findViewById(R.id.tv_empty);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextResId(int id) {
        mTextView.setText(id);
    }

    public void setTextContentColor(int resId) {
        // The argument goes straight to setTextColor(int), which takes a color value rather than a
        // resource id.
        mTextView.setTextColor(resId);
    }

    public void setImageResId(@DrawableRes int resId) {
        mImageView.setImageResource(resId);
    }
    /**
     * Colors the inflated root_layout child, not this FrameLayout itself.
     */
    public void setBgColor(@ColorInt int color) {
        mRootLayout.setBackgroundColor(color);
    }
}
