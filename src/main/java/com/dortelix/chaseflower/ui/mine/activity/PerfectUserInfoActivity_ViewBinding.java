/*
 * Connects the activity's view fields to views in its layout by id and releases them again. The
 * constructor first lets the parent binding handle its own fields, then looks up each id under
 * source with Utils.findRequiredViewAsType. That call fails when a view is missing or has another
 * type, and the description string names the field in the error. unbind runs the parent first and
 * then nulls every field the constructor set, so the activity keeps no views afterwards.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.ui.widget.ClearEditText;
import com.dortelix.ui.widget.DataChangeLinearLayout;
import com.dortelix.ui.widget.RoundProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The generic bound lets the same binding serve the activity or any subclass of it.
 */
public class PerfectUserInfoActivity_ViewBinding<T extends PerfectUserInfoActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public PerfectUserInfoActivity_ViewBinding(T target, View source) {
    super(target, source);

    // These fields are read in initView, setListener and processLogic, so binding has to finish
    // before those run.
    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", TextView.class);
    target.rightTitleLayout = Utils.findRequiredViewAsType(source, R.id.right_title_layout, "field 'rightTitleLayout'", RelativeLayout.class);
    // The data_listener id is bound to mDataChangeLinearLayout, whose checkResult decides the skip
    // or confirm label.
    target.mDataChangeLinearLayout = Utils.findRequiredViewAsType(source, R.id.data_listener, "field 'mDataChangeLinearLayout'", DataChangeLinearLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", RoundProgressBar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", ClearEditText.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
    target.tvJobView = Utils.findRequiredViewAsType(source, R.id.tv_job_view, "field 'tvJobView'", TextView.class);
    target.tvScaleBreeding = Utils.findRequiredViewAsType(source, R.id.tv_scale_breeding, "field 'tvScaleBreeding'", TextView.class);
    target.tvBeesHelper = Utils.findRequiredViewAsType(source, R.id.tv_bees_helper, "field 'tvBeesHelper'", TextView.class);
    target.tvBeesNumberOfYear = Utils.findRequiredViewAsType(source, R.id.tv_bees_number_of_year, "field 'tvBeesNumberOfYear'", ClearEditText.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.llJob  = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'llJob'", LinearLayout.class);
    target.llScale  = Utils.findRequiredViewAsType(source, R.id.ll_scale, "field 'llScale'", LinearLayout.class);
    target.llHelp  = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() runs, so its fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    // Nulls the same seventeen fields the constructor assigned, in the same order.
    target.btnOperate = null;
    target.rightTitleLayout = null;
    target.mDataChangeLinearLayout = null;
    target.ivPhoto = null;
    target.uploadProgress = null;
    target.tvUserName = null;
    target.tvUserAge = null;
    target.tvJobView = null;
    target.tvScaleBreeding = null;
    target.tvBeesHelper = null;
    target.tvBeesNumberOfYear = null;
    target.tvUserAddress = null;
    target.ll_more = null;
    target.llJob = null;
    target.llScale = null;
    target.llHelp = null;
    target.ll_age = null;
  }
}
