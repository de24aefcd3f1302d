/*
 * Looks up tv_name, tv_phone and wechat_bind_next in the source view and assigns them to
 * AccountActivity's fields. On unbind it lets the parent release its views first, then nulls the
 * three fields so the activity keeps no references to them.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class AccountActivity_ViewBinding<T extends AccountActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public AccountActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A missing or wrongly typed view fails here, before initView reads these fields in
    // handleUserInfo.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneView'", TextView.class);
    target.wechat_bind_next = Utils.findRequiredViewAsType(source, R.id.wechat_bind_next, "field 'wechat_bind_next'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = (AccountActivity) this.target;

    super.unbind();

    target.tvName = null;
    target.mPhoneView = null;
    target.wechat_bind_next = null;
  }
}
