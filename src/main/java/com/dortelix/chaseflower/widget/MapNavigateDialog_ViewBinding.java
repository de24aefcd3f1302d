/*
 * Finds the dialog's list, cancel button and notice layout in the inflated root and assigns them
 * to the dialog's fields. Cancel clicks go through a debouncing listener to the dialog's onClick.
 * unbind reverses this: it clears the fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.dortelix.chaseflower.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.global.farm.Im.R;

public class MapNavigateDialog_ViewBinding<T extends MapNavigateDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the cancel button.
   */
  private View view7f090059;

  @UiThread
  public MapNavigateDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // The required lookups throw when an id is missing from the layout, and the quoted text names
    // the field in the error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.dortelix.chaseflower.R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, com.dortelix.chaseflower.R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    view7f090059 = view;
    // The debouncing listener ignores repeated clicks in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNeedInstallLayout = Utils.findRequiredViewAsType(source, com.dortelix.chaseflower.R.id.need_install_layout, "field 'mNeedInstallLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so this check makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mBtnCancel = null;
    target.mNeedInstallLayout = null;

    view7f090059.setOnClickListener(null);
    view7f090059 = null;

    this.target = null;
  }
}
