/*
 * Butter Knife binding that finds the save button and the list by id when it is built. It fails if
 * either required view is missing or has the wrong type, and it clears both activity fields on
 * unbind.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class EditUserInfoSexActivity_ViewBinding<T extends EditUserInfoSexActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public EditUserInfoSexActivity_ViewBinding(T activity, View source) {
        super(activity, source);
        activity.btnOperate = Utils.findRequiredViewAsType(source, R.id.btnOperate, "field 'btnOperate'", TextView.class);
        activity.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // target is read before super.unbind so the fields below can still be cleared.
        T target = this.target;

        super.unbind();

        // Nulling the fields releases the activity's references to the views.
        target.btnOperate = null;
        target.mRecycleView = null;
    }
}
