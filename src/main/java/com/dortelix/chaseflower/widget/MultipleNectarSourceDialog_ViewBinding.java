/*
 * Generated ButterKnife binding that fills the dialog's view fields from the inflated layout and
 * routes clicks on the confirm and cancel views to the dialog's onClick. The constructor runs
 * inside ButterKnife.bind, and unbind undoes it once.
 */
package com.dortelix.chaseflower.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class MultipleNectarSourceDialog_ViewBinding<T extends MultipleNectarSourceDialog> implements Unbinder {
  protected T target;

  private View mtvConfirmView;
  private View tvCancleView;

  /**
   * Each lookup throws if the id is missing from the layout or has the wrong type. Cancel is only
   * a click target, not a field, so its view is kept here just so unbind can clear its listener.
   */
  public MultipleNectarSourceDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mtvConfirm, "field 'mtvConfirm' and method 'onClick'");
    target.mtvConfirm = Utils.castView(view, R.id.mtvConfirm, "field 'mtvConfirm'", TextView.class);
    mtvConfirmView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mtvConfirm = null;
    target.mTitleView = null;
    target.mContentView = null;
    target.mRootLayout = null;

    // Listeners are removed and the view references dropped so the views no longer reach the
    // dialog through the click callbacks.
    mtvConfirmView.setOnClickListener(null);
    mtvConfirmView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;

    this.target = null;
  }
}
