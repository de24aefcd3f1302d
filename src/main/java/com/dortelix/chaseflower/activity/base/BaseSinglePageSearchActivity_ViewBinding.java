/*
 * Wires a search activity's SearchLayout, RecyclerView and SmartRefreshLayout fields to views
 * found under the given root, and clears them again on unbind. The constructor fills all three
 * fields at once; unbind nulls them and drops the target, so a second unbind throws.
 */
package com.dortelix.chaseflower.activity.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.view.SearchLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseSinglePageSearchActivity_ViewBinding<T extends BaseSinglePageSearchActivity> implements Unbinder {
  protected T target;

  public BaseSinglePageSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view has another type.
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.global.farm.Im.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
