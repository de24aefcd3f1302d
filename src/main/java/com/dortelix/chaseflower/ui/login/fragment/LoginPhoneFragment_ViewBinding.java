/*
 * Binds four views of the phone login layout into LoginPhoneFragment's fields and clears them in
 * unbind. Each lookup throws, naming the quoted field, if the id is missing or the view has a
 * different type.
 */
package com.dortelix.chaseflower.ui.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.widget.CheckCodeTextView;
import com.dortelix.chaseflower.widget.ClearPhoneEditText;

public class LoginPhoneFragment_ViewBinding<T extends LoginPhoneFragment> implements Unbinder {

    protected T target;

    public LoginPhoneFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.ev_phone ,"field 'mPhoneView'", ClearPhoneEditText.class);
        target.mCodeView = Utils.findRequiredViewAsType(source, R.id.tv_phone_code ,"field 'mCodeView'", EditText.class);
        target.mSendCodeView = Utils.findRequiredViewAsType(source, R.id.tv_send_code ,"field 'mSendCodeView'", CheckCodeTextView.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login,"field 'mBtnLogin'", TextView.class);
    }
    @Override
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end of the first unbind, a second call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhoneView = null;
        target.mCodeView = null;
        target.mSendCodeView = null;
        target.mBtnLogin = null;

        // Dropping the target marks this binding as spent and frees the fragment.
        this.target = null;
    }
}
