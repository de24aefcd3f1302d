/*
 * Looks up each view field of a SimplePageListActivity in the inflated source view and assigns it,
 * then sets those fields back to null on unbind. In both steps the superclass binding handles the
 * parent's fields first.
 */
package com.dortelix.chaseflower.activity.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SimplePageListActivity_ViewBinding<T extends SimplePageListActivity> extends FlowerMvcActivity_ViewBinding<T> {
    @UiThread
    public SimplePageListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws when a view is absent or has another type, so the source
        // view must contain every one of these ids. The quoted string names the field in that
        // error.
        target.mBackView = Utils.findRequiredViewAsType(source, 2131296643, "field 'mBackView'", ImageView.class);
        target.mTvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTvTitleCenter'", TextView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), so the local still points at the activity even if the parent
        // clears its own target field.
        SimplePageListActivity target = (SimplePageListActivity) this.target;

        super.unbind();

        target.mBackView = null;
        target.mTvTitleCenter = null;
        target.mTvTitleRight = null;
        target.mLayoutTitle = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }

}
