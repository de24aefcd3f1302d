/*
 * Butter Knife binding that attaches ShuntMapFragment's touch panel view by id and detaches it on
 * unbind.
 */
package com.dortelix.chaseflower.ui.shunt.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class ShuntMapFragment_ViewBinding<T extends ShuntMapFragment> implements Unbinder {
  protected T target;

  public ShuntMapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTouchPanel = Utils.findRequiredView(source, R.id.touch_panel, "field 'mTouchPanel'");
  }

  /**
   * A second unbind throws because the target is already cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTouchPanel = null;

    this.target = null;
  }
}
