// Stand-in for the maker's JS-bridge WebView module (com.dortelix.farm.jsbridge, not served): only the members the app calls.
package com.dortelix.farm.jsbridge.webview;

/**
 * Native side of a call a page makes through the bridge. Runs on the main thread; the handler
 * answers through the function, now or later, or not at all.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
