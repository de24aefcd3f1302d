/*
 * Connects SearchWeatherLocationActivity's three view fields to views found by id in the given
 * source view, and clears them on unbind. Each lookup requires the view to exist with the stated
 * type. unbind nulls the fields and the stored target.
 */
package com.dortelix.chaseflower.ui.weather.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.view.SearchLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchWeatherLocationActivity_ViewBinding<T extends SearchWeatherLocationActivity> implements Unbinder {
  protected T target;

  public SearchWeatherLocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.global.farm.Im.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
