/*
 * Fills ModifyPwdActivity's two EditText fields and its save TextView from the views with ids
 * et_password, et_confirm_password and tv_save. It throws if any of them is missing or has another
 * type. On unbind it sets all three to null after the superclass has unbound.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public ModifyPwdActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mPwdView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPwdView'", EditText.class);
        target.mConfirmPwdView = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mConfirmPwdView'", EditText.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() so the three fields can still be cleared through this local
        // reference.
        ModifyPwdActivity target = (ModifyPwdActivity) this.target;
        super.unbind();

        target.mPwdView = null;
        target.mConfirmPwdView = null;
        target.mTvSave = null;
    }
}
