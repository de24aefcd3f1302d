/*
 * The constructor finds two views in the fragment's root view and stores them in its fields:
 * recyclevview as the RecyclerView and text_provice as the TextView. unbind nulls both fields and
 * drops the fragment reference, and it may run only once.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

/**
 * Binds the city list and the province name of FilterCityFragment.
 */
public class FilterCityFragment_ViewBinding<T extends FilterCityFragment> implements Unbinder {
  protected T target;

  public FilterCityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if its id is missing or the view has
    // another type, so a layout change shows up as soon as the view is bound.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclevview, "field 'mRecyclerView'", RecyclerView.class);
    target.mProviceView = Utils.findRequiredViewAsType(source, R.id.text_provice, "field 'mProviceView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, calling unbind again throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mProviceView = null;

    this.target = null;
  }
}
