// Stand-in for WMRouter (com.sankuai.waimai.router, not served): only the members the app calls.
package com.sankuai.waimai.router;

import android.content.Context;

import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class Router {

    private static RootUriHandler sRootHandler;

    public static void init(RootUriHandler rootHandler) {
        sRootHandler = rootHandler;
    }

    public static void startUri(Context context, String uri) {
        startUri(new UriRequest(context, uri));
    }

    public static void startUri(UriRequest request) {
        if (sRootHandler == null) {
            throw new IllegalStateException("Router.init(RootUriHandler) has not been called");
        }
        sRootHandler.startUri(request);
    }
}
