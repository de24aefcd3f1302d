/*
 * Wires ShuntHistoryFragment's refresh layout and list to views found under the fragment's root,
 * then drops both and its fragment reference when unbind runs, so the binder no longer holds the
 * fragment's views.
 */
package com.dortelix.chaseflower.ui.shunt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

/**
 * Fills ShuntHistoryFragment's refresh layout and list from its layout.
 */
public class ShuntHistoryFragment_ViewBinding<T extends ShuntHistoryFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShuntHistoryFragment_ViewBinding(T target, View source) {
        this.target = target;
        // The id here is smart_refresh_layout, so a layout with a different id or view class
        // throws at bind time.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        this.target = null;
    }
}
