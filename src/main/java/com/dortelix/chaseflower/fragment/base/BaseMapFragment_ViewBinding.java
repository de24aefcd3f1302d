/*
 * Butter Knife binder for BaseMapFragment: the constructor finds tv_position_time and touch_panel
 * in the source view and assigns them to the fragment's package-private fields; unbind nulls both
 * fields and drops the target, throwing if called a second time.
 */
package com.dortelix.chaseflower.fragment.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class BaseMapFragment_ViewBinding<T extends BaseMapFragment> implements Unbinder {
  protected T target;

  public BaseMapFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted field, when the id is absent from the source
    // view.
    target.mTvPositionTime = Utils.findRequiredViewAsType(source, R.id.tv_position_time, "field 'mTvPositionTime'", TextView.class);
    target.mTouchPanel = Utils.findRequiredView(source, R.id.touch_panel, "field 'mTouchPanel'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPositionTime = null;
    target.mTouchPanel = null;
  }
}
