/*
 * Sets up the router with a root URI handler and a global completion listener that supplies
 * fallbacks for requests ending in error. On error, the request path picks the action. The logout
 * path shows a dialog. The web and contract-detail paths read a "url" query parameter and open
 * WebViewActivity from the application context.
 */
package com.dortelix.chaseflower.util.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.ui.common.activity.WebViewActivity;
import com.dortelix.chaseflower.view.NotifycationManager;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.Set;

public class RouteUtil {

    public static void registerRouter(Context context) {

        DefaultRootUriHandler rootUriHandler = new DefaultRootUriHandler(context);
        rootUriHandler.setGlobalOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onSuccess(UriRequest request) {

            }

            @Override
            public void onError(UriRequest request, int resultCode) {
                String path = request.getUri().getPath();
                if (TextUtils.equals(path, RoutePath.LOGOUT)) {// 缺失身份信息
                    NotifycationManager.getInstance().showDialog(request.getContext());
                } else if (TextUtils.equals(path, RoutePath.WEB_ROUTE)) {
                    String webUrl = request.getUri().getQueryParameter("url");
                    if (!TextUtils.isEmpty(webUrl)) {
                        Uri queryUri = Uri.parse(webUrl);
                        Set<String> queryParameterNames = queryUri.getQueryParameterNames();
                        Intent intent = new Intent(FlowerApplication.getContext(), WebViewActivity.class);
                        intent.putExtra(WebViewActivity.WEB_URL, webUrl);
                        // Only an explicit navigationBarHidden=true in the target URL hides the
                        // title. A missing, false or unparseable value keeps the default, since
                        // Boolean.parseBoolean gives false for anything but "true".
                        if (queryParameterNames.contains("navigationBarHidden")) {
                            boolean navigationBarHidden =
                                Boolean.parseBoolean(queryUri.getQueryParameter("navigationBarHidden"));
                            if (navigationBarHidden) {
                                intent.putExtra(WebViewActivity.WEB_TITLE_VISIBLE, false);
                            }
                        }
                        // Needed because the activity is started from the application context
                        // rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        FlowerApplication.getContext().startActivity(intent);
                    }
                } else if (TextUtils.equals(path, RoutePath.CONTRACT_INFO)) {
                    String webUrl = request.getUri().getQueryParameter("url");
                    if (!TextUtils.isEmpty(webUrl)) {
                        // Drops one leading slash so it is not doubled when joined to the base
                        // address, so "/a/b" becomes "a/b". A two-character value such as "/a" is
                        // left as it is.
                        if (webUrl.startsWith("/") && webUrl.length() > 2) {
                            webUrl = webUrl.substring(1);
                        }
                    }

                    if (!TextUtils.isEmpty(webUrl)) {
                        Intent intent = new Intent(FlowerApplication.getContext(), WebViewActivity.class);
                        // The relative path is appended to a fixed base address.
                        intent.putExtra(WebViewActivity.WEB_URL, "https://pages.example/" + webUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        FlowerApplication.getContext().startActivity(intent);
                    }
                }
            }
        });

        // Installs the handler as the router's root, so later route requests pass through it and
        // its listener.
        Router.init(rootUriHandler);

    }

}
