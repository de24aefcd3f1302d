/*
 * Butter Knife binding for CameraListActivity. It fills the activity's seven @BindView fields from
 * the inflated view tree when it is constructed and sets them all back to null in unbind, and it
 * holds the activity only until unbind runs.
 */
package com.dortelix.chaseflower.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.MediumTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CameraListActivity_ViewBinding<T extends CameraListActivity> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from the layout or the view is
     * not of the stated type, so the layout must contain all seven views.
     */
    public CameraListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBackView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'mBackView'", ImageView.class);
        target.mTvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTvTitleCenter'", MediumTextView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end of unbind, a second call to unbind throws
        // instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBackView = null;
        target.mTvTitleCenter = null;
        target.mTvTitleRight = null;
        target.mLayoutTitle = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mRootLayout = null;

        // Dropping the reference stops the binding from keeping the activity alive and marks the
        // binding as used.
        this.target = null;
    }
}
