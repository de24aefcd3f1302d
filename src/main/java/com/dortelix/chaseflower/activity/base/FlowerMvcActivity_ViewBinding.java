/*
 * Connects the seven title-bar and root views of a FlowerMvcActivity to its fields by id and
 * clears them again on unbind. The constructor fills the fields from the given source view, while
 * unbind nulls the same fields and the stored target.
 */
package com.dortelix.chaseflower.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class FlowerMvcActivity_ViewBinding<T extends FlowerMvcActivity> implements Unbinder {
  protected T target;

  public FlowerMvcActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class raises an error naming
    // the field instead of leaving it null.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", LinearLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'mBackView'", ImageView.class);
    // Kept as a plain View, so no type is checked for the divider.
    target.mTitleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'mTitleDivider'");
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.farm_root_layout, "field 'mRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind succeeds only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackLayout = null;
    target.mTitleLayout = null;
    target.mRightLayout = null;
    target.mTitleView = null;
    target.mBackView = null;
    target.mTitleDivider = null;
    target.mRootLayout = null;

    this.target = null;
  }
}
