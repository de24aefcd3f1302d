/*
 * Binds six views to UserAuthInfoActivity's fields after the base binding has run, and clears each
 * one after the base unbind. Every lookup is required, so a layout missing any of these ids, or
 * holding a view of another type under one, makes binding fail with that field's name in the
 * message. The button uses the shared btn_operate id.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class UserAuthInfoActivity_ViewBinding<T extends UserAuthInfoActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public UserAuthInfoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
    target.mUserHeadView = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHeadView'", ImageView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneView'", TextView.class);
    target.mIdcardPhotoView = Utils.findRequiredViewAsType(source, R.id.iv_idcard, "field 'mIdcardPhotoView'", ImageView.class);
    target.mIdcardNumberView = Utils.findRequiredViewAsType(source, R.id.tv_idcard_number, "field 'mIdcardNumberView'", TextView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local reference before super.unbind, then nulls every field through it so the
    // activity drops its view references.
    T target = this.target;
    super.unbind();

    target.mBtnOperate = null;
    target.mUserHeadView = null;
    target.mPhoneView = null;
    target.mIdcardPhotoView = null;
    target.mIdcardNumberView = null;
    target.mUserNameView = null;
  }
}
