/*
 * Binds the six views that InputCommonActivity uses by looking each one up by id in a root view
 * with ButterKnife's Utils, and clears them again in unbind.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class InputCommonActivity_ViewBinding<T extends InputCommonActivity> implements Unbinder {
  protected T target;

  public InputCommonActivity_ViewBinding(T target,View view) {
    this.target = target;

    // Each lookup uses an id, a field description for the error message and the expected type; a
    // missing or mistyped view makes binding fail.
    target.mTitleView = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(view, R.id.tv_save, "field 'mBtnSure'", TextView.class);
    target.mInputNumberView = Utils.findRequiredViewAsType(view, R.id.tv_input_number, "field 'mInputNumberView'", TextView.class);
    target.mTotalNumberView = Utils.findRequiredViewAsType(view, R.id.tv_total_number, "field 'mTotalNumberView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(view, R.id.et_content_view, "field 'mContentView'", EditText.class);
    target.mTipView = Utils.findRequiredViewAsType(view, R.id.tip_view, "field 'mTipView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views, so they must not be used
    // after unbind.
    target.mTitleView = null;
    target.mBtnSure = null;
    target.mInputNumberView = null;
    target.mTotalNumberView = null;
    target.mContentView = null;
    target.mTipView = null;

    this.target = null;
  }
}
