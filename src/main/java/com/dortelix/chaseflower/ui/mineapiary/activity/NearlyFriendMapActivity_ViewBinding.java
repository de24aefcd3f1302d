/*
 * Binds the nearby-friend map screen's title, permission layout, bottom card and its child views
 * from a root view into fields of the target activity, and clears them again in unbind. The
 * constructor looks up each of the twelve fields by id with findRequiredViewAsType, which fails at
 * bind time if a view is missing or has a different type. unbind nulls the same twelve fields and
 * then drops its own target reference, so it works only once per binding.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.MediumTextView;
import com.donkingliang.labels.LabelsView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NearlyFriendMapActivity_ViewBinding<T extends NearlyFriendMapActivity> implements Unbinder {
  /**
   * Held so that unbind can reach the bound fields; it becomes null after unbind, and that null
   * marks the binding as spent.
   */
  protected T target;

  public NearlyFriendMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is only used in the error raised when the id is absent or the
    // view type does not match.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", MediumTextView.class);
    target.mRlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.rl_permission, "field 'mRlPermissionLayout'", RelativeLayout.class);
    target.mLlBottomCard = Utils.findRequiredViewAsType(source, R.id.ll_bottom_card, "field 'mLlBottomCard'", LinearLayout.class);
    target.mImgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'mImgMark'", ImageView.class);
    target.mImgCardHeadView = Utils.findRequiredViewAsType(source, R.id.img_card_picture, "field 'mImgCardHeadView'", CircleImageView.class);
    target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_care_name, "field 'mTvCardName'", MediumTextView.class);
    target.mTvCardTemp = Utils.findRequiredViewAsType(source, R.id.tv_card_temp, "field 'mTvCardTemp'", TextView.class);
    target.mImgCardCall = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'mImgCardCall'", ImageView.class);
    target.mTvCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'mTvCardDesc'", TextView.class);
    target.mTvCardDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvCardDistance'", TextView.class);
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.laberview, "field 'mLabelsView'", LabelsView.class);
    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitleView = null;
    target.mRlPermissionLayout = null;
    target.mLlBottomCard = null;
    target.mImgMark = null;
    target.mImgCardHeadView = null;
    target.mTvCardName = null;
    target.mTvCardTemp = null;
    target.mImgCardCall = null;
    target.mTvCardDesc = null;
    target.mTvCardDistance = null;
    target.mLabelsView = null;
    target.mTvCardType = null;

    // Cleared last, after all field writes, so the guard above trips on any later call.
    this.target = null;
  }
}
