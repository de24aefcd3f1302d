/*
 * Ready-made list screen that gives MvcListActivity the layout with a title bar, RecyclerView and
 * refresh layout, turns on the footer and status bar tinting, and closes the activity when the
 * back icon is tapped. Subclasses still provide the adapter and the request observable.
 */
package com.dortelix.chaseflower.activity.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortelix.chaseflower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

public abstract class SimpleListActivity<T> extends MvcListActivity<T> {

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_simple_list;
    }

    /**
     * Views are looked up by these ids in activity_simple_list; the gen methods just return the
     * bound fields.
     */
    @BindView(R.id.back_iv)
    ImageView mBackView;
    @BindView(R.id.tv_title_center)
    TextView mTvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    public RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected boolean getFooterEnable() {
        return true;
    }

    /**
     * Returning false makes MvcListActivity.initView tint the status bar with color_c1.
     */
    @Override
    protected boolean getStatusbarWhite() {
        return false;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
    }

    public TextView getTvTitleCenter() {
        return mTvTitleCenter;
    }

    public TextView getTvTitleRight() {
        return mTvTitleRight;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Tapping the back icon closes the activity.
        setOnClick(mBackView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }
}
