/*
 * Wraps each subclass's layout in a shared title-bar frame and exposes setters that style that
 * bar. setContentView places the requested layout inside the frame's content area and can lift a
 * right-hand block into the title bar. The bound title-bar fields are then used by the setters and
 * by setListener, which gives the back area a default finish action unless a custom back listener
 * was set first.
 */
package com.dortelix.chaseflower.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.R;

public abstract class FlowerMvcActivity extends FlowerBaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout mBackLayout;
    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.right_layout)
    LinearLayout mRightLayout;
    @BindView(R.id.title_view)
    TextView mTitleView;
    @BindView(R.id.back_view)
    ImageView mBackView;
    @BindView(R.id.title_divider)
    View mTitleDivider;
    @BindView(R.id.farm_root_layout)
    LinearLayout mRootLayout;
    /**
     * Holds the custom back listener; setListener checks it to decide whether to install the
     * default finish action.
     */
    private OnClickListener mClickListener;

    @Override
    public void setContentView(int layoutResId) {
        // The requested layout never becomes the window content directly; the wrapper layout does,
        // and the requested layout is placed inside its frame_content_view.
        super.setContentView(R.layout.activity_flower_mvc_layout);
        FrameLayout contentLayout = (FrameLayout) this.findViewById(R.id.frame_content_view);
        // Looked up here so the field is set before right_container is added to it below.
        mRightLayout = (LinearLayout) this.findViewById(R.id.right_layout);
        // Inflated without a parent only to check for right_container; when that view is absent,
        // this copy is dropped and the layout is inflated again straight into the frame.
        View inflate = LayoutInflater.from(this).inflate(layoutResId, null);
        View rightView = inflate.findViewById(R.id.right_container);
        if (rightView == null) {
            LayoutInflater.from(this).inflate(layoutResId, contentLayout);
        } else {
            // A layout with right_container must also contain mvc_content_container, which becomes
            // the page content.
            View contentView = inflate.findViewById(R.id.mvc_content_container);
            // A view that still has a parent cannot be added to another one, so it is detached
            // first; removeAllViews drops every sibling from that parent too.
            if (contentView.getParent() != null)
                ((ViewGroup) contentView.getParent()).removeAllViews();
            contentLayout.addView(contentView);

            if (rightView.getParent() != null)
                ((ViewGroup) rightView.getParent()).removeAllViews();
            mRightLayout.addView(rightView);
        }
    }

    public LinearLayout getTitleLayout() {
        return mTitleLayout;
    }

    public void setTitleBgColor(int color) {
        mTitleLayout.setBackgroundColor(color);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The back area gets the default close action only when setBackListener was called
        // beforehand with no listener, or not at all.
        if (mClickListener == null) {
            setOnClick(mBackLayout, view -> finish());
        }
    }

    public void setBackListener(OnClickListener listener) {
        this.mClickListener = listener;
        // Replaces whatever click listener the back area had, including the default finish action.
        mBackLayout.setOnClickListener(listener);
    }

    public void setBackImageSource(int rsid) {
        mBackView.setImageResource(rsid);
    }

    public void setTitleStr(String title) {
        mTitleView.setText(title);
    }

    public void setTitleStr(int tstrid) {
        mTitleView.setText(tstrid);
    }

    /**
     * Sends the Activity title-color call to the custom title view instead of the window title.
     */
    @Override
    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * Takes a color resource id and resolves it, unlike setTitleBgColor, which takes a color
     * value.
     */
    public void setRootLayoutColor(int colorId) {
        mRootLayout.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setTitleVisible(boolean visible) {
        if (visible) {
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    public void setTitleLayoutVisible(boolean isVisible) {
        if (isVisible) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE rather than a boolean, and affects only
     * the back icon, not the back layout around it.
     */
    public void setBackVisible(int backVisible) {
        mBackView.setVisibility(backVisible);
    }

    public void setTitleDividerVisible(boolean isVisible) {
        if (isVisible) {
            mTitleDivider.setVisibility(View.VISIBLE);
        } else {
            mTitleDivider.setVisibility(View.GONE);
        }
    }

    public TextView getTitleView() {
        return mTitleView;
    }
}
