/*
 * Hosts an authorization web page in a BridgeWebView and turns its callback into a server call.
 * startMe passes the page URL and a page type. processLogic installs a WebViewClient that catches
 * the callback URL and hands its authCode to the presenter, then loads the page with a timestamp
 * added by WebParamsUtil. When the presenter reports success through fetchAuthStatusOk, a
 * status-change event is posted, and if the cached status still isn't success, either the
 * verification screen opens or an event carries the page type. Back from the toolbar or the key
 * steps through web history before closing.
 */
package com.dortelix.chaseflower.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity;
import com.dortelix.chaseflower.bean.FarmNotifyBean;
import com.dortelix.chaseflower.enums.UserEnumType;
import com.dortelix.chaseflower.ui.mine.presenter.UserAuthWebPreseneter;
import com.dortelix.chaseflower.ui.mine.view.UserAuthWebView;
import com.dortelix.chaseflower.util.web.WebParamsUtil;
import com.dortelix.farm.jsbridge.webview.BridgeWebView;
import com.dortelix.farm.jsbridge.webview.ProgressWebChrome;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

public class UserAuthWebActivity extends FlowerMvpActivity<UserAuthWebPreseneter> implements UserAuthWebView{

    BridgeWebView mSimpleWebView;

    private String title;
    /**
     * startMe puts no title under this key, so the toolbar text comes from AuthWebChromeClient
     * once the page reports its title.
     */
    public static String WEB_TITTLE = "web_title";
    private String url = "";
    public static String WEB_URL = "web_url";
    /**
     * -1 means no page type was given; fetchAuthStatusOk uses it to choose its follow-up.
     */
    private int pageType = -1;
    public static String PAGE_TYPE = "page_type";

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        title = getIntent().getStringExtra(WEB_TITTLE);
        url = getIntent().getStringExtra(WEB_URL);
        pageType = getIntent().getIntExtra(PAGE_TYPE, -1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleStr(title);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserAuthWebPreseneter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();

        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkExit();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so super.onKeyDown never sees it.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            checkExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkExit(){
        //判断webview是否可以后退
        if(mSimpleWebView.canGoBack()){

            mSimpleWebView.goBack();
        }else{

            finish();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        mSimpleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // intercept the authorization callback and submit its auth code
                if (url.startsWith("https://static.ymm56.com/h5-authorization/FlowerYMMAuth")) {
                    // getQueryParameter returns null when authCode is absent, and that null is
                    // passed on to the presenter.
                    Uri uri = Uri.parse(url);
                    String authCode = uri.getQueryParameter("authCode");
                    uri.getQueryParameter("expireIn");
                    mPresenter.submitUserAuthTokenServer(authCode);
                    // Returning true stops the web view from loading the callback page itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        final AuthWebChromeClient  wvcc = new AuthWebChromeClient();
        ProgressBar progressbar = mSimpleWebView.getProgressBar();
        // Progress is wired only when the web view supplies a progress bar.
        if (progressbar != null) {
            wvcc.setProgressBar(progressbar);
        }
        mSimpleWebView.setWebChromeClient(wvcc);


        String fullUrl = WebParamsUtil.getTimeStampUrl(url);
        mSimpleWebView.loadUrl("" + fullUrl);
    }

    @Override
    public void fetchAuthStatusOk() {
        // Posted on every success, before the cached status is checked.
        FarmNotifyBean bean = new FarmNotifyBean("user_auth_status_change", "");
        EventBus.getDefault().post(bean);

        if (FlowerApplication.getInstance().getUserAuthStatus().getAuthStatus() != UserEnumType.AUTH_STATUS.AUTH_SUCCESS.authStatus) {
            // No page type opens UserVerifyActivity. Any other value is posted boxed with
            // "notify_web_auth_ok" for a listener that knows the page.
            if (pageType == -1) {
                UserVerifyActivity.startMeActivity(this);
            } else {
                FarmNotifyBean noty = new FarmNotifyBean("notify_web_auth_ok", Integer.valueOf(pageType));
                EventBus.getDefault().post(noty);
            }
        }
        // Closes in every case, whatever the cached status.
        finish();
    }

    public static void startMe(Context context, String url, int pageType){
        Intent intent = new Intent(context, UserAuthWebActivity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_user_auth_webview;
    }


    /**
     * Inner class, so it can call the activity's setTitleStr when the page reports a title.
     */
    class AuthWebChromeClient extends ProgressWebChrome {

        @Override
        public void onReceivedTitle(WebView webView, final String s) {
            super.onReceivedTitle(webView, s);
            // Posts to the UI thread before touching the toolbar.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitleStr(s);
                }
            });

        }
    }
}
