/*
 * Binds a FilterRegionFragment's flow layout, more button and close button to typed views found by
 * resource id, failing if any is absent. unbind nulls the three fields and forgets the target, and
 * the null check makes any second unbind call throw.
 */
package com.dortelix.chaseflower.ui.filter.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.view.flowlayout.ExpandTagFlowLayout;

public class FilterRegionFragment_ViewBinding<T extends FilterRegionFragment> implements Unbinder {
  protected T target;

  public FilterRegionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", ExpandTagFlowLayout.class);
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.open_layout, "field 'mMoreView'", LinearLayout.class);
    target.mBtnCloseView = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mBtnCloseView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlowLayout = null;
    target.mMoreView = null;
    target.mBtnCloseView = null;

    this.target = null;
  }
}
