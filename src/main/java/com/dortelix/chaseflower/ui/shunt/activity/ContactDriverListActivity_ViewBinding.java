/*
 * ButterKnife binding that assigns ContactDriverListActivity's refresh layout and list view from
 * the layout by ID, and nulls them on unbind after the parent binding's own cleanup.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactDriverListActivity_ViewBinding<T extends ContactDriverListActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public ContactDriverListActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Both views must be in the layout; a missing ID or a wrong view type fails when the binding
    // is made.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Held before the parent's unbind so the two fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
