/*
 * Generated ButterKnife binding for the purchase-source dialog that fills its grid and empty-text
 * fields and sends cancel and search clicks to the dialog's onClick. Neither button is a field, so
 * the binding keeps their views only to clear their listeners in unbind.
 */
package com.dortelix.chaseflower.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class MultiplePrchaseSourceDialog_ViewBinding<T extends MultiplePrchaseSourceDialog> implements Unbinder {
  protected T target;

  private View tvCancleView;
  private View mSearchBtnView;

  public MultiplePrchaseSourceDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped id throws here, while the dialog's constructor is running.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearchBtn, "method 'onClick'");
    mSearchBtnView = view;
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
    // Clearing target at the end of the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTvEmpty = null;

    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    mSearchBtnView.setOnClickListener(null);
    mSearchBtnView = null;

    this.target = null;
  }
}
