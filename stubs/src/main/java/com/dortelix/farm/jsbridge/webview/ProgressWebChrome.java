// Stand-in for the maker's JS-bridge WebView module (com.dortelix.farm.jsbridge, not served): only the members the app calls.
package com.dortelix.farm.jsbridge.webview;

import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client that drives a loading bar: shown with the load progress, hidden at 100%. Hosts
 * subclass it to receive the page title (onReceivedTitle).
 */
public class ProgressWebChrome extends WebChromeClient {

    private ProgressBar mProgressBar;

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
