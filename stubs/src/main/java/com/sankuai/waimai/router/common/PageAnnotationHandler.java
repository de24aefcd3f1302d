// Stand-in for WMRouter's common.PageAnnotationHandler (not served): page routes, URIs of the form wm_router://page/<path>.
package com.sankuai.waimai.router.common;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PageAnnotationHandler {

    public static final String SCHEME = "wm_router";
    public static final String HOST = "page";

    private final Map<String, String> mRoutes = new HashMap<>();

    /** path: "/message" etc., matched against the path of wm_router://page/message. */
    public void register(String path, String activityClassName) {
        mRoutes.put(path, activityClassName);
    }

    /** Activity class name for the URI, or null. */
    public String find(Uri uri) {
        if (!SCHEME.equals(uri.getScheme()) || !HOST.equals(uri.getHost())) {
            return null;
        }
        return mRoutes.get(uri.getPath());
    }
}
