/*
 * ButterKnife binding that finds the name, contact and plate views by id in the inflated layout.
 * It stores them in the fragment's fields. unbind clears those fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.dortelix.chaseflower.ui.shunt.fragment.driver;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.ClearEditText;

public class InputDriverFragment_ViewBinding<T extends InputDriverFragment> implements Unbinder {
  protected T target;

  public InputDriverFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mUserNameView'", ClearEditText.class);
    target.mContactView = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mContactView'", ClearEditText.class);
    target.mPlateNumberView = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'mPlateNumberView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserNameView = null;
    target.mContactView = null;
    target.mPlateNumberView = null;

    // Clearing the target marks the binding as released, which the null check above enforces.
    this.target = null;
  }
}
