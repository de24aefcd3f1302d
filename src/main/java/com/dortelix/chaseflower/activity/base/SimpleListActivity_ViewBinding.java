/*
 * Binds the views of SimpleListActivity by id into its fields and later clears them. The
 * constructor looks up each id under source and casts the view to the field's type, failing if any
 * id is missing or has another type. unbind nulls every field and then the stored target.
 */
package com.dortelix.chaseflower.activity.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SimpleListActivity_ViewBinding<T extends SimpleListActivity> implements Unbinder {
  protected T target;

  public SimpleListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackView'", ImageView.class);
    target.mTvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTvTitleCenter'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackView = null;
    target.mTvTitleCenter = null;
    target.mTvTitleRight = null;
    target.mLayoutTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Dropping the target reference lets the activity be collected once it is gone.
    this.target = null;
  }
}
