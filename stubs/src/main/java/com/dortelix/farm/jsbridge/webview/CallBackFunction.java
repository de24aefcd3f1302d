// Stand-in for the maker's JS-bridge WebView module (com.dortelix.farm.jsbridge, not served): only the members the app calls.
package com.dortelix.farm.jsbridge.webview;

/**
 * Sends a handler's answer back to the page that called it.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
