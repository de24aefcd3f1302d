/*
 * Binds the refresh layout and the list of ShuntAddressBookActivity by id and nulls both on
 * unbind. A missing view or a view of the wrong type throws while binding.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShuntAddressBookActivity_ViewBinding<T extends ShuntAddressBookActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public ShuntAddressBookActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Kept before super.unbind(), so both fields are still cleared on this object afterwards.
    T target = this.target;
    super.unbind();

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
