/*
 * ButterKnife binding that fills ContactActivity's view fields from the inflated layout by ID and
 * clears them on unbind; the parent binding handles the base class's views.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.chaseflower.widget.siderbar.SideBar;

public class ContactActivity_ViewBinding<T extends ContactActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public ContactActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the ID is absent or the view has a different type, so the layout must
    // contain all four views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", SideBar.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'mLetterView'", TextView.class);
    target.mBtnOperate = Utils.findRequiredViewAsType(source, R.id.tv_btn_right1, "field 'mBtnOperate'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeps the target before the parent's unbind runs, so its fields can still be nulled
    // afterwards.
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mLetterView = null;
    target.mBtnOperate = null;
  }
}
