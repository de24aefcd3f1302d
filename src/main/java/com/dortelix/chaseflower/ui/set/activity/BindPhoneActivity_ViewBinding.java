/*
 * Looks up the phone input, code input, send-code view and save button by id and assigns them into
 * BindPhoneActivity. Each is cast to its field type, including the custom ClearPhoneEditText and
 * CheckCodeTextView. Unbind calls the parent unbind and then nulls all four fields.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.chaseflower.widget.CheckCodeTextView;
import com.dortelix.chaseflower.widget.ClearPhoneEditText;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public BindPhoneActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A layout whose et_phone is not a ClearPhoneEditText fails at this lookup, before initView
    // sets the separator.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneView'", ClearPhoneEditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeView'", EditText.class);
    // tv_send_code must be a CheckCodeTextView, because initView passes it the phone field and
    // sendCodeOk calls startGet on it.
    target.mSendCodeView = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'mSendCodeView'", CheckCodeTextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = (BindPhoneActivity) this.target;

    super.unbind();

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mSendCodeView = null;
    target.mTvSave = null;
  }
}
