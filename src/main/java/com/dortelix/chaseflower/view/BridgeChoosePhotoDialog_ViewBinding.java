/*
 * Connects BridgeChoosePhotoDialog's view fields to views found by id in the inflated layout and
 * routes cancel button clicks to the dialog's onClick. unbind reverses all of this. The
 * constructor runs inside ButterKnife.bind; a missing required view makes the lookup throw.
 */
package com.dortelix.chaseflower.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class BridgeChoosePhotoDialog_ViewBinding<T extends BridgeChoosePhotoDialog> implements Unbinder {
  protected T target;

  private View view2131296345;

  public BridgeChoosePhotoDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'mCameraLayout'", LinearLayout.class);
    target.mGalleryLayout = Utils.findRequiredViewAsType(source, R.id.gallery_layout, "field 'mGalleryLayout'", LinearLayout.class);
    View view;
    // A single lookup serves both the mBtnCancel field and the click listener. The view is kept in
    // view2131296345 so that unbind can remove the listener, and DebouncingOnClickListener drops
    // clicks repeated in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind works once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCameraLayout = null;
    target.mGalleryLayout = null;
    target.mBtnCancel = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;

    this.target = null;
  }
}
