/*
 * Extends the base activity binding so it also binds MsgActivity's refresh layout and recycler
 * view, and clears them on unbind.
 */
package com.dortelix.chaseflower.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgActivity_ViewBinding<T extends MsgActivity> extends FlowerMvcActivity_ViewBinding<T> {
    public MsgActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind, and the two fields below are cleared
        // through that copy.
        T target = this.target;
        super.unbind();

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
