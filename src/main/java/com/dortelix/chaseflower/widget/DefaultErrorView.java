/*
 * Provides an error-state view that inflates an image and a text into itself and lets callers set
 * or fetch them. The one- and two-argument constructors pass null attributes and style 0 on to the
 * third, which inflates the layout.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortelix.chaseflower.R;

public class DefaultErrorView extends FrameLayout {

    private ImageView mImageView;
    private TextView mTextView;

    public DefaultErrorView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultErrorView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this view, so the image and text can be found right after.
        LayoutInflater.from(getContext()).inflate(R.layout.default_error_layout, this);
        mImageView = (ImageView) findViewById(R.id.image);
        mTextView = (TextView) findViewById(R.id.text);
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

    /**
     * Takes a string resource id, unlike setText, which takes the text itself.
     */
    public void setTextResId(int id) {
        mTextView.setText(id);
    }

    public void setImageResId(@DrawableRes int resId) {
        mImageView.setImageResource(resId);
    }
}
