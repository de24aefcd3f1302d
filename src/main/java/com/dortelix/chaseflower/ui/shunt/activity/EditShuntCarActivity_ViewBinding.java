/*
 * Binds the button and three grids of EditShuntCarActivity by view id after the base binding runs,
 * and clears them on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, naming the field in the message.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class EditShuntCarActivity_ViewBinding<T extends EditShuntCarActivity> extends FlowerMvpActivity_ViewBinding<T> {

    public EditShuntCarActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
        target.mUseRecyclerView = Utils.findRequiredViewAsType(source, R.id.use_recyclerview, "field 'mUseRecyclerView'", RecyclerView.class);
        target.mLengthRecyclerView = Utils.findRequiredViewAsType(source, R.id.length_recyclerview, "field 'mLengthRecyclerView'", RecyclerView.class);
        target.mStyleRecyclerView = Utils.findRequiredViewAsType(source, R.id.style_recyclerview, "field 'mStyleRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is saved before super.unbind so its four fields can still be nulled
        // afterwards.
        T target = this.target;
        super.unbind();

        target.mBtnOperate = null;
        target.mUseRecyclerView = null;
        target.mLengthRecyclerView = null;
        target.mStyleRecyclerView = null;

    }
}
