/*
 * Binds the tv_version view into AboutUsActivity.mVersionView when constructed. On unbind it lets
 * the parent release its views, then clears the field.
 */
package com.dortelix.chaseflower.ui.set.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public AboutUsActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails, naming the field in its message, if the layout lacks
    // tv_version or it is not a TextView.
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionView'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target = (AboutUsActivity) this.target;

    super.unbind();

    target.mVersionView = null;
  }
}
