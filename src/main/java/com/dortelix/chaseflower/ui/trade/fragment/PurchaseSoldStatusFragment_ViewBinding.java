/*
 * Connects PurchaseSoldStatusFragment's view fields to its inflated layout. The constructor looks
 * up each view by id inside the source view and assigns it to the matching field on the target.
 * unbind later sets all of those fields, and the stored target, back to null.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.widget.DefaultEmptyView;

/**
 * Holds the fragment between binding and unbinding; this.target being null marks bindings as
 * cleared.
 */
public class PurchaseSoldStatusFragment_ViewBinding<T extends PurchaseSoldStatusFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is missing from
   * source or the view is not of the given class, and the quoted field name appears in that error.
   */
  public PurchaseSoldStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMoreView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvCategoryWeight = Utils.findRequiredViewAsType(source, R.id.tv_category_weight, "field 'tvCategoryWeight'", TextView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvExpectationsOrigin = Utils.findRequiredViewAsType(source, R.id.tv_expectations_origin, "field 'tvExpectationsOrigin'", TextView.class);
    target.tvQualityRequirements = Utils.findRequiredViewAsType(source, R.id.tv_quality_requirements, "field 'tvQualityRequirements'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.mLlPurchaseLayout = Utils.findRequiredViewAsType(source, R.id.ll_purchase, "field 'mLlPurchaseLayout'", LinearLayout.class);
    target.mDefaultSupplyLayout = Utils.findRequiredViewAsType(source, R.id.default_supply, "field 'mDefaultSupplyLayout'", DefaultEmptyView.class);
  }

  /**
   * Releases every bound view so the fragment no longer points at a destroyed layout.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMoreView = null;
    target.mTitleView = null;
    target.tvCategoryName = null;
    target.tvCategoryWeight = null;
    target.tvLable = null;
    target.tvAddress = null;
    target.tvExpectationsOrigin = null;
    target.tvQualityRequirements = null;
    target.tvRemark = null;
    target.mLlPurchaseLayout = null;
    target.mDefaultSupplyLayout = null;

    this.target = null;
  }
}
