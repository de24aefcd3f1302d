/*
 * Adds the confirm button and the reason list to the views bound by the FlowerMvpActivity base
 * binding. Lookups throw if a view is missing or has the wrong type.
 */
package com.dortelix.chaseflower.ui.trade.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class PurchaseSoldOutActivity_ViewBinding<T extends PurchaseSoldOutActivity> extends FlowerMvpActivity_ViewBinding<T> {
    @UiThread
    public PurchaseSoldOutActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local variable so the two fields below can still be cleared even if the
        // parent's unbind() clears this.target.
        T target = this.target;

        super.unbind();

        target.btnOperate = null;
        target.mRecyclerView = null;
    }
}
