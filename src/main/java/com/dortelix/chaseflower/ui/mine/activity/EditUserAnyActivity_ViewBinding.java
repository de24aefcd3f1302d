/*
 * Butter Knife binding that finds the save button and input field by id when it is built. It fails
 * if a required view is missing or has the wrong type, and it clears both fields on unbind.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.ui.widget.ClearEditText;

public class EditUserAnyActivity_ViewBinding<T extends EditUserAnyActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public EditUserAnyActivity_ViewBinding(T activity, View source) {
        super(activity, source);
        activity.mTvSave = Utils.findRequiredViewAsType(source, R.id.btnOperate, "field 'mTvSave'", TextView.class);
        activity.etInput = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etInput'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        // target is captured before super.unbind so the activity fields can still be nulled
        // afterward.
        T target = this.target;

        super.unbind();

        // Nulling the fields stops the activity from holding the views after unbind.
        target.mTvSave = null;
        target.etInput = null;
    }
}
