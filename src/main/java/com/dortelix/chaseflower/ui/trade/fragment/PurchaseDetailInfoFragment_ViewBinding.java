/*
 * Connects each view field of PurchaseDetailInfoFragment to its view in the inflated layout, then
 * clears them again. The constructor looks up each id under source and casts it to the field's
 * type; ButterKnife's Utils.findRequiredViewAsType throws when the id is missing, naming the field
 * in the message. unbind nulls every bound field and the target reference. After that, fragment
 * code that touches these fields sees null, and a second unbind throws.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.widget.BubbleLayout;
import com.dortelix.chaseflower.widget.PurchaseInquiryView;
import com.dortelix.chaseflower.widget.ServiceSafeView;

/**
 * The type parameter lets the binding accept the fragment or any subclass of it.
 */
public class PurchaseDetailInfoFragment_ViewBinding<T extends PurchaseDetailInfoFragment> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public PurchaseDetailInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup stands alone, so their order does not matter. A missing or wrongly typed view
    // stops construction at that field.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mInquiryView = Utils.findRequiredViewAsType(source, R.id.inquiryView, "field 'mInquiryView'", PurchaseInquiryView.class);
    target.mMoreLayout = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mMoreLayout'", ImageView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvCategoryWeight = Utils.findRequiredViewAsType(source, R.id.tv_category_weight, "field 'tvCategoryWeight'", TextView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvExpectationsOrigin = Utils.findRequiredViewAsType(source, R.id.tv_expectations_origin, "field 'tvExpectationsOrigin'", TextView.class);
    target.tvQualityRequirements = Utils.findRequiredViewAsType(source, R.id.tv_quality_requirements, "field 'tvQualityRequirements'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", FrameLayout.class);
    target.mBubbleLayout = Utils.findRequiredViewAsType(source, R.id.ll_bubble, "field 'mBubbleLayout'", BubbleLayout.class);
    target.mCreateUserLayout = Utils.findRequiredViewAsType(source, R.id.ll_create_user, "field 'mCreateUserLayout'", LinearLayout.class);
    target.mCreateHeadView = Utils.findRequiredViewAsType(source, R.id.iv_create_head, "field 'mCreateHeadView'", ImageView.class);
    target.mCreateNameView = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'mCreateNameView'", TextView.class);
    target.mCreateContentView = Utils.findRequiredViewAsType(source, R.id.tv_create_content, "field 'mCreateContentView'", TextView.class);
    target.mBtnCreateCall = Utils.findRequiredViewAsType(source, R.id.btn_create_call, "field 'mBtnCreateCall'", ImageView.class);
    target.mCustomerTipHead = Utils.findRequiredViewAsType(source, R.id.iv_tip_head, "field 'mCustomerTipHead'", ImageView.class);
    target.mCustomerNameTip = Utils.findRequiredViewAsType(source, R.id.tv_tip_user, "field 'mCustomerNameTip'", TextView.class);
    target.mPlatformVerify = Utils.findRequiredViewAsType(source, R.id.tv_platform_verify, "field 'mPlatformVerify'", TextView.class);
    target.mUserVerify = Utils.findRequiredViewAsType(source, R.id.tv_user_verify, "field 'mUserVerify'", TextView.class);
    target.mVerifyLayout = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'mVerifyLayout'", LinearLayout.class);
    target.mSafeView = Utils.findRequiredViewAsType(source, R.id.safeView, "field 'mSafeView'", ServiceSafeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise pass silently over already-null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference lets the old view tree be freed while the fragment instance
    // lives on.
    target.mTitleView = null;
    target.mInquiryView = null;
    target.mMoreLayout = null;
    target.tvCategoryName = null;
    target.tvCategoryWeight = null;
    target.tvLable = null;
    target.tvAddress = null;
    target.tvExpectationsOrigin = null;
    target.tvQualityRequirements = null;
    target.tvRemark = null;
    target.tvPublishTime = null;
    target.mBtnSend = null;
    target.mBubbleLayout = null;
    target.mCreateUserLayout = null;
    target.mCreateHeadView = null;
    target.mCreateNameView = null;
    target.mCreateContentView = null;
    target.mBtnCreateCall = null;
    target.mCustomerTipHead = null;
    target.mCustomerNameTip = null;
    target.mPlatformVerify = null;
    target.mUserVerify = null;
    target.mVerifyLayout = null;
    target.mSafeView = null;
    // Clearing target is what makes the guard above fire on a second call.
    this.target = null;
  }
}
