/*
 * Binds the cancel and commit views found in a dialog's layout to the dialog's onClick through
 * debounced click listeners, and keeps both views so unbind can detach the listeners and drop
 * every reference. unbind may be called once; a second call throws because target is already null.
 */
package com.dortelix.chaseflower.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public final class ChooseRipeJoinDialog_ViewBinding implements Unbinder {
  private ChooseRipeJoinDialog target;

  private View view2131297509;

  private View view2131296322;

  public ChooseRipeJoinDialog_ViewBinding(final ChooseRipeJoinDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, naming the onClick method in its
    // message.
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onClick'");
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCommit, "method 'onClick'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    target = null;
  }
}
