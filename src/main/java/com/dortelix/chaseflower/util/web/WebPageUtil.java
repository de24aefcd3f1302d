/*
 * Opens WebViewActivity to show a URL, passing the URL and a title as intent extras. The two
 * shorter overloads supply an empty title or a title read from a string resource, then call the
 * String-title overload.
 */
package com.dortelix.chaseflower.util.web;

import android.content.Context;
import android.content.Intent;

import com.dortelix.chaseflower.ui.common.activity.WebViewActivity;

public class WebPageUtil {
    public static void goToWebPage(Context mContext, String url) {
        goToWebPage(mContext, url, "");
    }
    /**
     * title is a string resource id, read through the context's resources before delegating.
     */
    public static void goToWebPage(Context mContext, String url, int title) {
        goToWebPage(mContext, url, mContext.getResources().getString(title));
    }
    public static void goToWebPage(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_URL, url);
        intent.putExtra(WebViewActivity.WEB_TITTLE, title);
        mContext.startActivity(intent);
    }
}
