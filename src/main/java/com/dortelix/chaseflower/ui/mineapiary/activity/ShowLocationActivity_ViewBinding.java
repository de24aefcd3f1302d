/*
 * Extends the base activity binding with the location screen's locate button, address title,
 * address description and bottom layout. The constructor binds the base views first through super,
 * then looks up these four with findRequiredViewAsType; unbind lets the base clear its part and
 * then nulls these four.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity_ViewBinding;
import com.dortelix.ui.widget.MediumTextView;

public class ShowLocationActivity_ViewBinding<T extends ShowLocationActivity> extends FlowerMvcActivity_ViewBinding<T> {
  public ShowLocationActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", MediumTextView.class);
    target.tvAddressDesc = Utils.findRequiredViewAsType(source, R.id.tv_address_desc, "field 'tvAddressDesc'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so the four fields below are cleared through this
    // reference whatever the base does to its target field.
    T target = this.target;
    super.unbind();

    target.imgLocation = null;
    target.tvAddressTitle = null;
    target.tvAddressDesc = null;
    target.llBottom = null;
  }
}
