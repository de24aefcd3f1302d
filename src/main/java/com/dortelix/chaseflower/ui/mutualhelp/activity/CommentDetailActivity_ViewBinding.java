/*
 * Extends the base activity binding. The base binds first, then the refresh layout, the list and
 * the bottom reply box are looked up in the same view; unbind clears them after the base's own
 * unbind.
 */
package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the comment thread's list, refresh layout and reply box after the base binding has bound
 * the title bar.
 */
public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> extends FlowerMvpActivity_ViewBinding<T> {
    public CommentDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // btn_comment must be a LinearLayout; a view of another class fails the lookup.
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mLlComment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind() so that the three fields below are cleared on this target
        // even if the base resets its reference.
        T target = this.target;
        super.unbind();

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLlComment = null;
    }
}
