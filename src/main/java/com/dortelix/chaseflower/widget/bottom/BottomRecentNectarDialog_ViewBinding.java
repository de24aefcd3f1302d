/*
 * Binds the recent-nectar dialog's layouts, lists, title and confirm view by id, and routes taps
 * on the confirm and cancel views to the dialog's onClick. Both taps go through
 * DebouncingOnClickListener, which drops a second click that arrives before the first one has been
 * handled. The confirm and cancel views are kept in fields so unbind() can detach their listeners
 * later. The cancel view is only wired for clicks and has no field on the dialog.
 */
package com.dortelix.chaseflower.widget.bottom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public final class BottomRecentNectarDialog_ViewBinding implements Unbinder {
  private BottomRecentNectarDialog target;

  private View confirmView;
  private View cancelView;

  public BottomRecentNectarDialog_ViewBinding(final BottomRecentNectarDialog target, View source) {
    this.target = target;

    View view;
    target.mRecentLayout = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'mRecentLayout'", LinearLayout.class);
    target.mRecentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_recent, "field 'mRecentRecyclerView'", RecyclerView.class);
    target.mNectarLayout = Utils.findRequiredViewAsType(source, R.id.ll_nectar, "field 'mNectarLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    // One lookup serves both the mConfirmView field and the click handler. The description string
    // names both, so a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mConfirmView' and method 'onClick'");
    target.mConfirmView = Utils.castView(view, R.id.tv_confirm, "field 'mConfirmView'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel view gets a click handler only, with no field assignment.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BottomRecentNectarDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind() fails at the check above and
    // never reaches the already-nulled view fields.
    this.target = null;

    target.mRecentLayout = null;
    target.mRecentRecyclerView = null;
    target.mNectarLayout = null;
    target.mRecyclerView = null;
    target.mTitleView = null;
    target.mConfirmView = null;

    // Detaching the listeners keeps the views from calling onClick on the dialog after unbinding.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
