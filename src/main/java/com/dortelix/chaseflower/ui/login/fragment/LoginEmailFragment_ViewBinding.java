package com.dortelix.chaseflower.ui.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.FarmTextInputLayout;

/**
 * Binds the fragment's views. unbind() may be called only once per binding.
 */
public class LoginEmailFragment_ViewBinding<T extends LoginEmailFragment> implements Unbinder {

    protected T target;

    public LoginEmailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout ,"field 'mEmailLayout'", FarmTextInputLayout.class);
        target.mEmailView = Utils.findRequiredViewAsType(source, R.id.et_email ,"field 'mEmailView'", EditText.class);
        target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout ,"field 'mPasswordLayout'", FarmTextInputLayout.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password,"field 'mPasswordView'", EditText.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login,"field 'mBtnLogin'", TextView.class);
    }
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEmailLayout = null;
        target.mEmailView = null;
        target.mPasswordLayout = null;
        target.mPasswordView = null;
        target.mBtnLogin = null;

        // Clearing target is what makes a repeat call hit the check above.
        this.target = null;
    }
}
