/*
 * Binds the search screen's refresh layout, recycler view and search field from a root view into
 * the activity's fields, and clears them on unbind. Lookups go through findRequiredViewAsType, so
 * a missing id or a mismatched view type fails at bind time.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchNearlyFriendActivity_ViewBinding<T extends SearchNearlyFriendActivity> implements Unbinder {
  /**
   * Null after unbind, which the guard below uses to detect a repeated call.
   */
  protected T target;

  public SearchNearlyFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchView'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSearchView = null;

    this.target = null;
  }
}
