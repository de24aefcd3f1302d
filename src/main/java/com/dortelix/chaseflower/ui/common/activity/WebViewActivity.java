/*
 * Hosts a SimpleWebViewFragment showing a URL taken from the intent's data URI or, failing that,
 * the WEB_URL extra. It can also set an optional title. When WEB_TITLE_VISIBLE is false, it hides
 * the title bar and switches the status bar to translucent light mode. Back presses go to the
 * fragment first and close the activity only when the fragment does not handle them.
 */
package com.dortelix.chaseflower.ui.common.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.dortelix.chaseflower.fragment.base.SimpleWebViewFragment;
import com.jaeger.library.StatusBarUtil;

public class WebViewActivity extends FlowerMvcActivity {

    public static String WEB_URL = "web_url";
    public static String WEB_TITTLE = "web_title";
    public static String WEB_TITLE_VISIBLE = "web_title_visible";
    private SimpleWebViewFragment mWebViewFragment;
    private String url = "";
    private boolean titleVisible = true;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_webview_layout;
    }

    @Override
    protected void getFarmIntent(Bundle savedInstanceState) {
        super.getFarmIntent(savedInstanceState);
        titleVisible = getIntent().getBooleanExtra(WEB_TITLE_VISIBLE, true);
    }

    @Override
    protected boolean getStatusbarWhite() {
        // Status bar style follows the title visibility read in getFarmIntent, so that flag must
        // be read before the base class asks for this.
        return titleVisible;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!titleVisible) {
            setTitleLayoutVisible(false);
            // With the title bar hidden, the status bar is made fully transparent with no offset
            // view and given light mode.
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
            StatusBarUtil.setLightMode(this);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A data URI, as when the activity is opened from a link, takes priority; the WEB_URL
        // extra is used only when it is null or empty.
        url = getIntent().getDataString();
        String title = getIntent().getStringExtra(WEB_TITTLE);
        if (!TextUtils.isEmpty(title)) {
            setTitleStr(title);
        }
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra(WEB_URL);
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        mWebViewFragment = new SimpleWebViewFragment();
        mWebViewFragment.setArguments(args);

        // replace keeps a single web fragment in the container, and mWebViewFragment is set here
        // before any back press can reach it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mWebViewFragment).commit();
        //设置退出界面
        setOnClick(R.id.btn_finish, v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // A false result from the fragment means it did not handle back, so the activity's normal
        // back behaviour runs and closes it.
        if (!mWebViewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
