/*
 * Extends the base activity binding. super binds the base views first, then this class looks up
 * the four views ShareActivity uses. mRlContent comes from R.id.rootview, and mLlShare and
 * mRlErrorLayout reuse the ids that setListener attaches clicks to. unbind clears them after the
 * base unbind.
 */
package com.dortelix.chaseflower.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity_ViewBinding;

public class ShareActivity_ViewBinding<T extends ShareActivity> extends FlowerMvcActivity_ViewBinding<T> {
  public ShareActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mImgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mImgQrCode'", ImageView.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRlContent'", RelativeLayout.class);
    target.mRlErrorLayout = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlErrorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the fields can be cleared
    // whatever the base does to this.target.
    ShareActivity target = (ShareActivity) this.target;
    super.unbind();

    target.mImgQrCode = null;
    target.mLlShare = null;
    target.mRlContent = null;
    target.mRlErrorLayout = null;
  }
}
