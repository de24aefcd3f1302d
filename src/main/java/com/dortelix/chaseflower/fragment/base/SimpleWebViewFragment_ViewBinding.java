/*
 * Binds the three views a SimpleWebViewFragment needs: the refresh layout, the bridge web view and
 * the error layout. The constructor looks them up by id in the inflated view and writes them
 * straight into the fragment's fields, and unbind() clears them again.
 */
package com.dortelix.chaseflower.fragment.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.farm.jsbridge.webview.BridgeWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SimpleWebViewFragment_ViewBinding<T extends SimpleWebViewFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing from source or has another view type, so a wrong
   * layout fails here and not at first use.
   */
  public SimpleWebViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mSimpleWebView = Utils.findRequiredViewAsType(source, R.id.simple_web_view, "field 'mSimpleWebView'", BridgeWebView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mSimpleWebView = null;
    target.mErrorLayout = null;

    this.target = null;
  }
}
