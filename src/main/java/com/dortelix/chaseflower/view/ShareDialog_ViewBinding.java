/*
 * Fills ShareDialog's copy-link and WeChat rows and its close view from the inflated layout, and
 * routes clicks on tv_close to ShareDialog.onClick. unbind nulls the fields and detaches that
 * listener. Every id is required, so a layout without one fails at construction.
 */
package com.dortelix.chaseflower.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the close view's click listener.
   */
  private View view2131297505;

  public ShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLlCopyLInk = Utils.findRequiredViewAsType(source, R.id.ll_copy_link, "field 'mLlCopyLInk'", LinearLayout.class);
    target.mLlShareWechat = Utils.findRequiredViewAsType(source, R.id.ll_share_wechat, "field 'mLlShareWechat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvCancle' and method 'onClick'");
    target.mTvCancle = Utils.castView(view, R.id.tv_close, "field 'mTvCancle'", TextView.class);
    view2131297505 = view;
    // Debouncing drops rapid repeat taps on the close view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlCopyLInk = null;
    target.mLlShareWechat = null;
    target.mTvCancle = null;

    view2131297505.setOnClickListener(null);
    view2131297505 = null;

    this.target = null;
  }
}
