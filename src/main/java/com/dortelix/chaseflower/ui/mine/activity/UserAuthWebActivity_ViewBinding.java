/*
 * Binds simple_web_view to mSimpleWebView as a BridgeWebView after the base binding, and nulls it
 * after the base unbind. Binding fails if the layout lacks that id or holds another view type
 * there.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity_ViewBinding;
import com.dortelix.farm.jsbridge.webview.BridgeWebView;

public class UserAuthWebActivity_ViewBinding<T extends UserAuthWebActivity> extends FlowerMvpActivity_ViewBinding<T> {
  public UserAuthWebActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSimpleWebView = Utils.findRequiredViewAsType(source, R.id.simple_web_view, "field 'mSimpleWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mSimpleWebView = null;
  }
}
