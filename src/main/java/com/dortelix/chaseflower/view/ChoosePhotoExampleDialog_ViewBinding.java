/*
 * Wires the views of a ChoosePhotoExampleDialog layout into its fields and sends cancel-button
 * clicks to the dialog's onClick. unbind later undoes all of it. The constructor must run against
 * an inflated view tree that holds every listed id, since each lookup is a required one. unbind
 * may run only once.
 */
package com.dortelix.chaseflower.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class ChoosePhotoExampleDialog_ViewBinding<T extends ChoosePhotoExampleDialog> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener from the cancel button.
   */
  private View view2131296345;

  public ChoosePhotoExampleDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'mBtnCamera'", TextView.class);
    target.mBtnGallery = Utils.findRequiredViewAsType(source, R.id.btn_gallery, "field 'mBtnGallery'", TextView.class);
    target.mDividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'mDividerView'");
    // The description string is what ButterKnife puts in its error if this id is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    view2131296345 = view;
    // The debouncing listener drops rapid repeat taps on cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mExamplePhoto = Utils.findRequiredViewAsType(source, R.id.iv_example, "field 'mExamplePhoto'", ImageView.class);
    target.mExampleTip = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'mExampleTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnCamera = null;
    target.mBtnGallery = null;
    target.mDividerView = null;
    target.mBtnCancel = null;
    target.mExamplePhoto = null;
    target.mExampleTip = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;

    this.target = null;
  }
}
