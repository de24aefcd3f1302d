/*
 * Binds the splash layout's image and version views into SplashActivity's package-visible fields
 * on construction, and clears them in unbind. findRequiredViewAsType fails at construction if
 * either id is missing or has another type. A second unbind throws because target is already null.
 */
package com.dortelix.chaseflower.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splash_imageview, "field 'mSplashView'", ImageView.class);
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSplashView = null;
    target.mVersionView = null;

    this.target = null;
  }
}
