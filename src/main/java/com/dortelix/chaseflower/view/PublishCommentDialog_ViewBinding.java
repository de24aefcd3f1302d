/*
 * Fills PublishCommentDialog's input, root layout, send button and counter from its inflated
 * layout, and sends clicks on tv_prise_count to its onClick. unbind nulls those fields and
 * detaches the listener. Each id is required, so a layout missing one fails during construction.
 */
package com.dortelix.chaseflower.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class PublishCommentDialog_ViewBinding<T extends PublishCommentDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the send button's click listener.
   */
  private View view2131297655;

  public PublishCommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.comment_content_view, "field 'mContentView'", EditText.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_prise_count, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.tv_prise_count, "field 'mBtnSend'", TextView.class);
    view2131297655 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentView = null;
    target.mRootLayout = null;
    target.mBtnSend = null;
    target.mTvCount = null;

    view2131297655.setOnClickListener(null);
    view2131297655 = null;

    this.target = null;
  }
}
