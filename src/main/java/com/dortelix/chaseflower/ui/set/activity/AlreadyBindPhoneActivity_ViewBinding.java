/*
 * Binds tv_bind_phone and tv_change_bind into AlreadyBindPhoneActivity when constructed. On unbind
 * it calls the parent first and then nulls both fields.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class AlreadyBindPhoneActivity_ViewBinding<T extends AlreadyBindPhoneActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public AlreadyBindPhoneActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    // tvChangeBind must resolve to a TextView, since setListener attaches the change-link click to
    // this field.
    target.tvChangeBind = Utils.findRequiredViewAsType(source, R.id.tv_change_bind, "field 'tvChangeBind'", TextView.class);
  }

  @Override
  public void unbind() {
    AlreadyBindPhoneActivity target = (AlreadyBindPhoneActivity) this.target;

    // The parent unbind runs before these fields are cleared, so the base class's views are
    // released first.
    super.unbind();

    target.tvBindPhone = null;
    target.tvChangeBind = null;
  }
}
