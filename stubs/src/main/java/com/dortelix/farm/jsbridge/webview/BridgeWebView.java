// Stand-in for the maker's JS-bridge WebView module (com.dortelix.farm.jsbridge, not served): only the members the app calls.
package com.dortelix.farm.jsbridge.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The X5 WebView (it falls back to the system WebView when no X5 core is installed) with
 * JavaScript on, a thin loading bar along its top edge and a JS bridge:
 * a page calls {@code AndroidBridge.callHandler(name, data, callbackName)}; the handler registered
 * under that name runs on the main thread, and its answer is passed to the page's global
 * function {@code callbackName} (when one was named) as a string.
 */
public class BridgeWebView extends WebView {

    /** Name of the bridge object in the page's window. */
    public static final String BRIDGE_NAME = "AndroidBridge";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ProgressBar mProgressBar;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = (int) (2 * getResources().getDisplayMetrics().density);
        // The three-argument addView lays the bar over the page instead of inside its content.
        addView(mProgressBar, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressWebChrome chrome = new ProgressWebChrome();
        chrome.setProgressBar(mProgressBar);
        setWebChromeClient(chrome);

        addJavascriptInterface(new JsReceiver(), BRIDGE_NAME);
    }

    /**
     * The loading bar, for a host that installs its own ProgressWebChrome.
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * Makes the handler answer page calls made under this name; a later registration replaces it.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            mHandlers.remove(handlerName);
        } else {
            mHandlers.put(handlerName, handler);
        }
    }

    private void dispatch(String handlerName, String data, final String callbackName) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String response) {
                if (TextUtils.isEmpty(callbackName)) {
                    return;
                }
                // The name is quoted too, so a page can't inject script through it.
                String script = "(function(){var f=window[" + JSONObject.quote(callbackName) + "];"
                        + "if(typeof f==='function'){f(" + JSONObject.quote(response == null ? "" : response) + ");}})()";
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * The bridge object the page sees. Called on a JavaScript thread; the work moves to the main
     * thread. Public because the WebView reaches it by reflection.
     */
    public class JsReceiver {

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackName) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackName);
                }
            });
        }
    }
}
