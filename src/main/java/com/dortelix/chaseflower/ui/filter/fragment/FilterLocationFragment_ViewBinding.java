/*
 * Binds a FilterLocationFragment's view fields to views in its inflated layout and releases them
 * again. The constructor looks up each view by resource id and writes it into the target's fields.
 * Every lookup is required and, except for the divider, is checked against the expected widget
 * type. unbind nulls the same seven fields and then drops the target reference, so the pair must
 * be used once in that order.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class FilterLocationFragment_ViewBinding<T extends FilterLocationFragment> implements Unbinder {
  protected T target;

  public FilterLocationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerProvinceView = Utils.findRequiredViewAsType(source, R.id.recycler_province, "field 'mRecyclerProvinceView'", RecyclerView.class);
    target.mRecyclerCityView = Utils.findRequiredViewAsType(source, R.id.recycler_city, "field 'mRecyclerCityView'", RecyclerView.class);
    target.mRecyclerCountyView = Utils.findRequiredViewAsType(source, R.id.recycler_county, "field 'mRecyclerCountyView'", RecyclerView.class);
    target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'mDistanceLayout'", FrameLayout.class);
    target.mNoLocationView = Utils.findRequiredViewAsType(source, R.id.rt_no_location, "field 'mNoLocationView'", RelativeLayout.class);
    target.mRecyclerDistanceView = Utils.findRequiredViewAsType(source, R.id.recycler_distance, "field 'mRecyclerDistanceView'", RecyclerView.class);
    // The divider is found without a type argument, so it is stored as a plain View.
    target.mCountyDividerView = Utils.findRequiredView(source, R.id.county_divider, "field 'mCountyDividerView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerProvinceView = null;
    target.mRecyclerCityView = null;
    target.mRecyclerCountyView = null;
    target.mDistanceLayout = null;
    target.mNoLocationView = null;
    target.mRecyclerDistanceView = null;
    target.mCountyDividerView = null;

    // Dropping the reference last makes the null check above catch any later unbind call.
    this.target = null;
  }
}
