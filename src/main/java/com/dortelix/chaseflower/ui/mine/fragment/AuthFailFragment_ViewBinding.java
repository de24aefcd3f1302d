/*
 * Sets the fragment's mFailReasonView from tv_fail_reason in the given view when built; unbind
 * nulls it and the target, so calling unbind twice throws IllegalStateException.
 */
package com.dortelix.chaseflower.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

/**
 * Binds the failure reason view (ButterKnife finds this class by the fragment's name).
 */
public class AuthFailFragment_ViewBinding<T extends AuthFailFragment> implements Unbinder {
  protected T target;

  public AuthFailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if tv_fail_reason is missing or is not a TextView.
    target.mFailReasonView = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mFailReasonView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFailReasonView = null;

    this.target = null;
  }
}
