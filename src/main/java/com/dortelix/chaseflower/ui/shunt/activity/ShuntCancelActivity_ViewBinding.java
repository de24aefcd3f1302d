/*
 * Binds the cancel screen's list and operate button from the inflated view after the parent
 * binding has bound its own fields. On unbind it lets the parent unbind first and then clears both
 * references.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class ShuntCancelActivity_ViewBinding<T extends ShuntCancelActivity> extends FlowerMvpActivity_ViewBinding<T> {



    public ShuntCancelActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate_view, "field 'mBtnOperate'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() runs, so the two fields can still
        // be nulled afterward.
        T target = this.target;

        super.unbind();

        target.mRecyclerView = null;
        target.mBtnOperate = null;
    }
}
