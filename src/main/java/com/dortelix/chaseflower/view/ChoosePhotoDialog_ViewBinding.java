/*
 * Connects ChoosePhotoDialog's five view fields to views found by id in the inflated layout and
 * routes cancel clicks to the dialog's onClick. unbind clears the fields and that listener. The
 * constructor runs inside ButterKnife.bind, and a required view that is missing makes the lookup
 * throw.
 */
package com.dortelix.chaseflower.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class ChoosePhotoDialog_ViewBinding<T extends ChoosePhotoDialog> implements Unbinder {
  protected T target;

  private View view2131296345;

  public ChoosePhotoDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'mBtnCamera'", TextView.class);
    target.mBtnGallery = Utils.findRequiredViewAsType(source, R.id.btn_gallery, "field 'mBtnGallery'", TextView.class);
    View view;
    // The cancel view fills mBtnCancel and also gets a DebouncingOnClickListener. It is kept in
    // view2131296345 so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tip views are looked up after the cancel listener is set; the order does not matter
    // because each lookup stands alone.
    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mTipLayout'", LinearLayout.class);
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnCamera = null;
    target.mBtnGallery = null;
    target.mBtnCancel = null;
    target.mTipLayout = null;
    target.mTipView = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;

    this.target = null;
  }
}
