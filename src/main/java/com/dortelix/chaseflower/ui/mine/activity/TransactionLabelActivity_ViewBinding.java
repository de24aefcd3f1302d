/*
 * Binds btn_operate and mRecycleView to TransactionLabelActivity's fields after the base binding,
 * and nulls them after the base unbind. Both lookups are required, so a layout lacking either id,
 * or holding another view type there, fails at bind time.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class TransactionLabelActivity_ViewBinding<T extends TransactionLabelActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public TransactionLabelActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local reference before super.unbind, then clears the fields through it.
    T target = this.target;
    super.unbind();

    target.btnOperate = null;
    target.mRecycleView = null;
  }
}
