/*
 * Binds the address dialog's cancel, title, confirm and content views by resource id when the
 * dialog calls ButterKnife.bind. Each lookup is required and fails if its id is missing from the
 * layout. unbind() clears the four fields and then the target reference, so a second call throws
 * IllegalStateException.
 */
package com.dortelix.chaseflower.widget.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class BottomAddressDialog_ViewBinding<T extends BottomAddressDialog> implements Unbinder {
  protected T target;

  public BottomAddressDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCancel = null;
    target.titleView = null;
    target.btnConfirm = null;
    target.content = null;

    this.target = null;
  }
}
