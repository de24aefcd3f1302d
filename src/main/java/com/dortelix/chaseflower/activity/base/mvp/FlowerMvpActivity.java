/*
 * Wraps every subclass layout in a shared frame that holds a title bar with a back button, title
 * text, divider and a right-hand slot. It also exposes setters to style that bar. setContentView
 * inflates the frame and then places the subclass layout in its content area. When that layout has
 * a right_view, its content_view and right_view are moved separately into the content area and the
 * title's right slot. The back button finishes the activity unless a custom listener was set
 * before setListener ran.
 */
package com.dortelix.chaseflower.activity.base.mvp;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.global.farm.scaffold.presenter.BasePresenter;
import com.global.farm.scaffold.view.BaseView;

public abstract class FlowerMvpActivity<P extends BasePresenter> extends FlowerBaseMvpActivity<P> implements BaseView {

    LinearLayout mBackLayout;
    LinearLayout mTitleLayout;
    LinearLayout mRightLayout;
    TextView mTitleView;
    ImageView mBackView;
    View mTitleDivider;

    /**
     * Non-null once setBackListener has run, which makes setListener skip the default finish
     * handler.
     */
    private View.OnClickListener mClickListener;

    LinearLayout mRootLayout;

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout does not become the activity's view; the shared frame is set
        // instead, and the requested layout goes inside it.
        super.setContentView(R.layout.activity_flower_mvp_layout);
        FrameLayout contentLayout = findViewById(R.id.frame_content_view);
        mRightLayout = findViewById(R.id.right_layout);
        // Inflated without a parent only to look for right_view. If none is found, this copy is
        // dropped and the layout is inflated again directly into the content frame.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        View rightView = view.findViewById(R.id.right_view);
        if (rightView == null) {
            LayoutInflater.from(this).inflate(layoutResID, contentLayout);
        } else {
            View contentView = view.findViewById(R.id.content_view);
            // A layout with right_view must also contain content_view. A view that still has a
            // parent cannot be added elsewhere, so its parent is emptied first, which also removes
            // its siblings from the throwaway copy.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeAllViews();
            }
            contentLayout.addView(contentView);
            if (rightView.getParent() != null) {
                ((ViewGroup) rightView.getParent()).removeAllViews();
            }
            mRightLayout.addView(rightView);
        }
    }

    public LinearLayout getTitleLayout() {
        return mTitleLayout;
    }

    public void setTitleBgColor(@ColorInt int color) {
        mTitleLayout.setBackgroundColor(color);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Skipped when a back listener was already set, so the default finish handler does not
        // replace it.
        if (mClickListener == null) {
            setOnClick(mBackLayout, o -> {
                finish();
            });
        }
    }

    public void setBackListener(View.OnClickListener listener) {
        mClickListener = listener;
        mBackLayout.setOnClickListener(listener);
    }

    public void setBackImageSource(int resid) {
        mBackView.setImageResource(resid);
    }

    public void setTitleStr(String title) {
        mTitleView.setText(title);
    }

    public void setTitleStr(@StringRes int stringR) {
        mTitleView.setText(stringR);
    }

    public void setFarmTitleColor(@ColorInt int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * Takes a color resource id and resolves it, unlike setTitleBgColor and setFarmTitleColor,
     * which take color values.
     */
    public void setRootLayoutColor(@ColorRes int color) {
        mRootLayout.setBackgroundColor(getResources().getColor(color));
    }

    public void setTitleVisible(boolean visible) {
        if (visible) {
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    public void setTitleLayoutVisible(boolean visible) {
        if (visible) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a View visibility constant such as View.GONE and passes it through unchanged.
     */
    public void setBackVisible(int visibale) {
        mBackView.setVisibility(visibale);
    }

    public void setTitleDividerVisible(boolean visible) {
        if (visible) {
            mTitleDivider.setVisibility(View.VISIBLE);
        } else {
            mTitleDivider.setVisibility(View.GONE);
        }
    }

    public TextView getTitleView() {
        return mTitleView;
    }

}
