/*
 * Binds eight views of the interaction-info layout to fields of a target fragment and later
 * releases them. The constructor looks each view up in source by ID and stores it in the matching
 * target field. unbind nulls those same fields and drops the target reference, so each binding can
 * be unbound only once.
 */
package com.dortelix.chaseflower.ui.mutualhelp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InteractionInfoFragment_ViewBinding<T extends InteractionInfoFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here marks the binding as already
   * cleared.
   */
  protected T target;

  public InteractionInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is missing from source or
    // the view has another type, so the layout must contain all eight IDs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mMagicContent = Utils.findRequiredViewAsType(source, R.id.magic_content, "field 'mMagicContent'", MagicIndicator.class);
    target.mLlMagicLayout = Utils.findRequiredViewAsType(source, R.id.ll_magic, "field 'mLlMagicLayout'", LinearLayout.class);
    target.mLlMutualLayoout = Utils.findRequiredViewAsType(source, R.id.ll_mutual, "field 'mLlMutualLayoout'", LinearLayout.class);
    target.mImgSelectLable = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelectLable'", ImageView.class);
    target.mLocationView = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocationView'", TextView.class);
    target.mLocationStatusView = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mLocationStatusView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mMagicContent = null;
    target.mLlMagicLayout = null;
    target.mLlMutualLayoout = null;
    target.mImgSelectLable = null;
    target.mLocationView = null;
    target.mLocationStatusView = null;

    this.target = null;
  }
}
