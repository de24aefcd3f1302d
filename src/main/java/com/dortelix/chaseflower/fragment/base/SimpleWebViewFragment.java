package com.dortelix.chaseflower.fragment.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.dortelix.chaseflower.ui.common.activity.WebViewActivity;
import com.dortelix.farm.jsbridge.webview.BridgeHandler;
import com.dortelix.farm.jsbridge.webview.BridgeWebView;
import com.dortelix.farm.jsbridge.webview.CallBackFunction;
import com.dortelix.farm.jsbridge.webview.ProgressWebChrome;
import com.global.farm.scaffold.view.MvcFragment;
import com.sankuai.waimai.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the web page given as the "url" argument, with pull-to-reload and an error layer that
 * reloads on tap. The page opens app screens through the bridge handler "route" (its data is a
 * router URI such as wm_router://page/cancelApplyHoney?applyId=1, or a web URL); the host answers
 * that call later with callBackRouteInfo. Links that are not http(s) go to the router as well.
 */
public class SimpleWebViewFragment extends MvcFragment {

    /** Bridge handler a page calls to open an app screen. */
    public static final String HANDLER_ROUTE = "route";

    SmartRefreshLayout mRefreshLayout;
    BridgeWebView mSimpleWebView;
    RelativeLayout mErrorLayout;

    private String mUrl;
    private boolean mLoadFailed;
    // The page's pending "route" call, answered by callBackRouteInfo
    private CallBackFunction mRouteCallback;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_simple_webview_layout;
    }

    @Override
    protected void getFarmArguments(Bundle bundle) {
        super.getFarmArguments(bundle);
        mUrl = bundle == null ? null : bundle.getString("url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRefreshLayout.setEnableLoadMore(false);
        mSimpleWebView.setWebViewClient(new PageClient());
        TitleChrome chrome = new TitleChrome();
        chrome.setProgressBar(mSimpleWebView.getProgressBar());
        mSimpleWebView.setWebChromeClient(chrome);
        mSimpleWebView.registerHandler(HANDLER_ROUTE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data) || getActivity() == null) {
                    return;
                }
                mRouteCallback = function;
                Router.startUri(getActivity(), data);
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSimpleWebView.reload();
            }
        });
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mSimpleWebView.getUrl())) {
                    loadPage();
                } else {
                    mSimpleWebView.reload();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadPage();
    }

    private void loadPage() {
        if (TextUtils.isEmpty(mUrl)) {
            mErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        mSimpleWebView.loadUrl(mUrl);
    }

    /**
     * Steps back in the page history.
     *
     * @return false when there is no earlier page, so the host handles back itself
     */
    public boolean onBackPressed() {
        if (mSimpleWebView != null && mSimpleWebView.canGoBack()) {
            mSimpleWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Answers the page's pending "route" call with the result of the opened screen (JSON text).
     * Nothing happens when no call is pending.
     */
    public void callBackRouteInfo(String info) {
        if (mRouteCallback != null) {
            CallBackFunction callback = mRouteCallback;
            mRouteCallback = null;
            callback.onCallBack(info);
        }
    }

    @Override
    public void onDestroyView() {
        if (mSimpleWebView != null) {
            mSimpleWebView.destroy();
        }
        super.onDestroyView();
    }

    private class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            if (getActivity() != null) {
                Router.startUri(getActivity(), url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mLoadFailed = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mErrorLayout.setVisibility(mLoadFailed ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Puts the page title in the host's title bar when the opener gave no title.
     */
    private class TitleChrome extends ProgressWebChrome {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            FragmentActivity activity = getActivity();
            if (activity instanceof FlowerMvcActivity && !TextUtils.isEmpty(title)
                    && TextUtils.isEmpty(activity.getIntent().getStringExtra(WebViewActivity.WEB_TITTLE))) {
                ((FlowerMvcActivity) activity).setTitleStr(title);
            }
        }
    }
}
