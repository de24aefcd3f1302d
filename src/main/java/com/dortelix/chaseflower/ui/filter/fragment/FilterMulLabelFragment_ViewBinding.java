/*
 * Connects the fragment's mRecyclerView to the recycle_view view of the inflated layout when
 * built, and unbind drops that reference; a second unbind throws IllegalStateException because the
 * target is already cleared.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

/**
 * Binds the theme grid of FilterMulLabelFragment.
 */
public class FilterMulLabelFragment_ViewBinding<T extends FilterMulLabelFragment> implements Unbinder {
  protected T target;

  public FilterMulLabelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks recycle_view or if that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
