/*
 * Adds ModifyEmailActivity's email field and save button to the base MVP activity binding, and
 * clears them on unbind after the base class has run.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class ModifyEmailActivity_ViewBinding<T extends ModifyEmailActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public ModifyEmailActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mEmailView = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailView'", EditText.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so both fields can still be cleared afterwards.
        ModifyEmailActivity target = (ModifyEmailActivity) this.target;
        super.unbind();

        target.mEmailView = null;
        target.mTvSave = null;
    }
}
