/*
 * Butter Knife binding for ShuntFragment that wires eleven TextView fields to views in the given
 * root and clears them again on unbind. The constructor fills the fields from the layout, and
 * unbind is expected to run once, after that, when the views go away.
 */
package com.dortelix.chaseflower.ui.shunt.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class ShuntFragment_ViewBinding<T extends ShuntFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup finds the view by id under the source root and casts it to TextView; the
   * description string names the field in the library's error when a view is missing or of another
   * type, so the layout must contain every one of these ids.
   */
  public ShuntFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadAddressView = Utils.findRequiredViewAsType(source, R.id.tv_load_address, "field 'mLoadAddressView'", TextView.class);
    target.mLoadDetailAddressView = Utils.findRequiredViewAsType(source, R.id.tv_load_detail_address, "field 'mLoadDetailAddressView'", TextView.class);
    target.mUnLoadAddressView = Utils.findRequiredViewAsType(source, R.id.tv_unload_address, "field 'mUnLoadAddressView'", TextView.class);
    target.mUnloadDetailAdressView = Utils.findRequiredViewAsType(source, R.id.tv_unload_detail_address, "field 'mUnloadDetailAdressView'", TextView.class);
    target.mDistanceTimeView = Utils.findRequiredViewAsType(source, R.id.tv_distance_time, "field 'mDistanceTimeView'", TextView.class);
    target.mUseTimeView = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mUseTimeView'", TextView.class);
    target.mGoodInfoView = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'mGoodInfoView'", TextView.class);
    target.mCarInfoView = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'mCarInfoView'", TextView.class);
    target.mHandleModeView = Utils.findRequiredViewAsType(source, R.id.tv_handle_mode, "field 'mHandleModeView'", TextView.class);
    target.mRemarkView = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemarkView'", TextView.class);
    target.mBtnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'mBtnPublish'", TextView.class);
  }

  /**
   * Nulling the fields releases the views from the fragment; clearing the target afterwards makes
   * a second unbind throw the exception below instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadAddressView = null;
    target.mLoadDetailAddressView = null;
    target.mUnLoadAddressView = null;
    target.mUnloadDetailAdressView = null;
    target.mDistanceTimeView = null;
    target.mUseTimeView = null;
    target.mGoodInfoView = null;
    target.mCarInfoView = null;
    target.mHandleModeView = null;
    target.mRemarkView = null;
    target.mBtnPublish = null;

    this.target = null;
  }
}
