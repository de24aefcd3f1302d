/*
 * Supplies a ready-made screen for paged lists. It points the parent paging activity at one fixed
 * layout and hands it the recycler and refresh views bound from that layout. It also wires the
 * back arrow to close the screen. Subclasses only supply the item type and can reach the centre
 * and right title text views to fill them.
 */
package com.dortelix.chaseflower.activity.base;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class SimplePageListActivity<T> extends MvcPageListActivity<T> {

    ImageView mBackView;
    TextView mTvTitleCenter;
    TextView mTvTitleRight;
    RelativeLayout mLayoutTitle;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registered after the parent's listeners, so mBackView must already be bound when
        // setListener runs.
        setOnClick(mBackView, o -> {
            finish();
        });
    }

    @Override
    protected RecyclerView genRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected SmartRefreshLayout genSmartRefreshLayout() {
        return mRefreshLayout;
    }

    public TextView getTvTitleCenter() {
        return mTvTitleCenter;
    }

    public TextView getTvTitleRight() {
        return mTvTitleRight;
    }
}
