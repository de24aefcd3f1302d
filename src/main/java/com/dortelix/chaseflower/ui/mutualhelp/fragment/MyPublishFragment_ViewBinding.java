/*
 * Binds MyPublishFragment's list and pull-to-refresh layout when constructed, then releases both
 * and the fragment reference on unbind.
 */
package com.dortelix.chaseflower.ui.mutualhelp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list and its refresh layout of MyPublishFragment.
 */
public class MyPublishFragment_ViewBinding<T extends MyPublishFragment> implements Unbinder {
  protected T target;

  public MyPublishFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A layout without recycle_view or refresh_layout, or with the wrong view types there, throws
    // here rather than failing later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
