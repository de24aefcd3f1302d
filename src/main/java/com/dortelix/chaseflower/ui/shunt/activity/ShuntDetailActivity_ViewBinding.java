/*
 * Connects ShuntDetailActivity's @BindView fields to the inflated views and clears them again. The
 * constructor lets the base binding bind its own fields, then looks up each id under source and
 * assigns the view, cast to the field's type, to the matching activity field. unbind runs the base
 * unbind and then sets every one of those fields to null. The ids and types here must stay in step
 * with the annotations on the activity, or binding fails when the screen is created.
 */
package com.dortelix.chaseflower.ui.shunt.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

/**
 * T is bounded by ShuntDetailActivity, so the same binding works for the activity and any
 * subclass, and the base binding handles the fields declared in FlowerMvpActivity.
 */
public class ShuntDetailActivity_ViewBinding<T extends ShuntDetailActivity> extends FlowerMvpActivity_ViewBinding<T> {
    public ShuntDetailActivity_ViewBinding(T target, View source) {
        // The base binding runs first, so its views are bound before this class fills in the
        // subclass fields.
        super(target, source);
        // findRequiredViewAsType throws when no view with the id exists under source or when it is
        // not of the given class. The quoted text names the field in that error, so a renamed
        // field should have its text changed too.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", NestedScrollView.class);
        target.mShuntDescView = Utils.findRequiredViewAsType(source, R.id.tv_shunt_desc, "field 'mShuntDescView'", TextView.class);
        target.mTipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipView'", TextView.class);
        target.mOperateLayout = Utils.findRequiredViewAsType(source, R.id.operate_layout, "field 'mOperateLayout'", LinearLayout.class);
        target.mOperateShuntingLayout = Utils.findRequiredViewAsType(source, R.id.ll_shunting, "field 'mOperateShuntingLayout'", LinearLayout.class);
        target.mOperateTransferedLayout = Utils.findRequiredViewAsType(source, R.id.ll_transfered, "field 'mOperateTransferedLayout'", LinearLayout.class);
        target.mOperateCancelLayout = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'mOperateCancelLayout'", LinearLayout.class);
        target.mUseTimeView = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mUseTimeView'", TextView.class);
        target.mLoadAddressView = Utils.findRequiredViewAsType(source, R.id.tv_load_address, "field 'mLoadAddressView'", TextView.class);
        target.mDistanceTimeView = Utils.findRequiredViewAsType(source, R.id.tv_distance_time, "field 'mDistanceTimeView'", TextView.class);
        target.mUnloadAddressView = Utils.findRequiredViewAsType(source, R.id.tv_unload_address, "field 'mUnloadAddressView'", TextView.class);
        target.mCarInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'mCarInfoLayout'", LinearLayout.class);
        target.mCarInfoView = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'mCarInfoView'", TextView.class);
        target.mGoodInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_good_info, "field 'mGoodInfoLayout'", LinearLayout.class);
        target.mGoodInfoView = Utils.findRequiredViewAsType(source, R.id.tv_good_detail, "field 'mGoodInfoView'", TextView.class);
        target.mHandleModeLayout = Utils.findRequiredViewAsType(source, R.id.ll_handle_mode, "field 'mHandleModeLayout'", LinearLayout.class);
        target.mHandleModeView = Utils.findRequiredViewAsType(source, R.id.tv_handle_mode, "field 'mHandleModeView'", TextView.class);
        target.mRemarkLayout = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mRemarkLayout'", LinearLayout.class);
        target.mRemarkView = Utils.findRequiredViewAsType(source, R.id.tv_remak, "field 'mRemarkView'", TextView.class);
        target.mDriverContactLayout = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'mDriverContactLayout'", LinearLayout.class);
        target.mDriverTitleView = Utils.findRequiredViewAsType(source, R.id.tv_driver_title, "field 'mDriverTitleView'", TextView.class);
        target.mDriverMoreView = Utils.findRequiredViewAsType(source, R.id.tv_driver_more, "field 'mDriverMoreView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The order of these lookups does not matter; each one only writes its own field.
        target.mDriverInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'mDriverInfoLayout'", LinearLayout.class);
        target.mDriverNameView = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mDriverNameView'", TextView.class);
        target.mCarPlateView = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'mCarPlateView'", TextView.class);
        // mContainer is bound as a FrameLayout; initView later casts its layout params to
        // LinearLayout.LayoutParams, which depends on its parent in the layout, not on this type.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_contaier, "field 'mContainer'", FrameLayout.class);
        target.mCancelTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_cancel_tip, "field 'mCancelTipLayout'", LinearLayout.class);
        target.mCancelTimeView = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'mCancelTimeView'", TextView.class);
        target.mCancelReasonView = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'mCancelReasonView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cast into a local before super.unbind() runs, so the fields below can
        // still be cleared whatever the base unbind does to the stored target.
        ShuntDetailActivity target = (ShuntDetailActivity) this.target;

        super.unbind();

        // Once these are null, any activity code that touches a view field fails, so view updates
        // must happen only while the binding is in place.
        target.mRootLayout = null;
        target.mShuntDescView = null;
        target.mTipView = null;
        target.mOperateLayout = null;
        target.mOperateShuntingLayout = null;
        target.mOperateTransferedLayout = null;
        target.mOperateCancelLayout = null;
        target.mUseTimeView = null;
        target.mLoadAddressView = null;
        target.mDistanceTimeView = null;
        target.mUnloadAddressView = null;
        target.mCarInfoLayout = null;
        target.mCarInfoView = null;
        target.mGoodInfoLayout = null;
        target.mGoodInfoView = null;
        target.mHandleModeLayout = null;
        target.mHandleModeView = null;
        target.mRemarkLayout = null;
        target.mRemarkView = null;
        target.mDriverContactLayout = null;
        target.mDriverTitleView = null;
        target.mDriverMoreView = null;
        target.mRecyclerView = null;
        target.mDriverInfoLayout = null;
        target.mDriverNameView = null;
        target.mCarPlateView = null;
        target.mContainer = null;
        target.mCancelTipLayout = null;
        target.mCancelTimeView = null;
        target.mCancelReasonView = null;
    }
}
