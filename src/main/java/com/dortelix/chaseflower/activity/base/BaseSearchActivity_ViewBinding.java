/*
 * Extends the parent binding. After the parent binds its own views, the constructor binds the
 * search bar, list and refresh layout into BaseSearchActivity's fields, and unbind clears them.
 * target is read into a local before super.unbind() so the three fields can still be cleared,
 * whatever the parent does with its own reference.
 */
package com.dortelix.chaseflower.activity.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.view.SearchLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseSearchActivity_ViewBinding<T extends BaseSearchActivity> extends FlowerMvcActivity_ViewBinding<T> {


  @UiThread
  public BaseSearchActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mSearchLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

  }
}
