/*
 * Binds the scale picker's submit button and list to their views, and clears those fields again on
 * unbind.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class UserBreedingActivity_ViewBinding<T extends UserBreedingActivity> extends FlowerMvpActivity_ViewBinding<T> {

    @UiThread
    public UserBreedingActivity_ViewBinding(T target, View source) {
        // Each lookup throws an exception naming the field if the view is missing or has another
        // type.
        super(target, source);
        target.btnOperate = Utils.findRequiredViewAsType(source, 2131296364, "field 'btnOperate'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserBreedingActivity target = (UserBreedingActivity)this.target;

        // Base bindings are released first, then these two fields are nulled so the finished
        // activity no longer holds its views.
        super.unbind();
        target.btnOperate = null;
        target.mRecycleView = null;
    }
}
