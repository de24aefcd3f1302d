/*
 * Connects FilterTimeFragment to its layout. The constructor finds four TextViews by id in the
 * inflated root and assigns them to the fragment's package-private fields, and
 * findRequiredViewAsType fails if a view is missing or has another type. unbind nulls those fields
 * and drops the target.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class FilterTimeFragment_ViewBinding<T extends FilterTimeFragment> implements Unbinder {
  protected T target;

  public FilterTimeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'mBtnReset'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    target.mChooseTypeView = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'mChooseTypeView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnReset = null;
    target.mBtnConfirm = null;
    target.mTimeView = null;
    target.mChooseTypeView = null;

    this.target = null;
  }
}
