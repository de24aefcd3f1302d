/*
 * Looks up the seven views of the weather alert screen by id and stores them in a
 * WeatherWarnActivity's fields, then clears them when unbind is called. The binding keeps its
 * target until unbind, which may run only once.
 */
package com.dortelix.chaseflower.ui.weather.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.MediumTextView;

public class WeatherWarnActivity_ViewBinding<T extends WeatherWarnActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so the layout must contain all seven ids with matching view classes,
   * including the right-side title views that the activity does not otherwise use.
   */
  public WeatherWarnActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_left_btn, "field 'mBackView'", ImageView.class);
    target.mTvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTvTitleCenter'", MediumTextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mIvRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'mIvRightBtn'", ImageView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mTvWarnName = Utils.findRequiredViewAsType(source, R.id.tv_warn_name, "field 'mTvWarnName'", MediumTextView.class);
    target.mTvWarnContent = Utils.findRequiredViewAsType(source, R.id.tv_warn_content, "field 'mTvWarnContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackView = null;
    target.mTvTitleCenter = null;
    target.mTvTitleRight = null;
    target.mIvRightBtn = null;
    target.mLayoutTitle = null;
    target.mTvWarnName = null;
    target.mTvWarnContent = null;

    // Clearing the target last is what makes any later unbind call fail.
    this.target = null;
  }
}
