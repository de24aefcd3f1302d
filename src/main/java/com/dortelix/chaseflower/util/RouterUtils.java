/*
 * Starts router pages from app URLs: a matching leading scheme prefix is rewritten to the router's
 * page prefix, the bundle travels as the extra named data, and the request is marked from(2)
 * before start(). The completion listeners in both methods are empty, so callers learn nothing
 * about success or failure.
 */
package com.dortelix.chaseflower.util;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

public class RouterUtils {

    public static void startMe(Context context, final String url, Bundle bundle) {
        // The ^ anchor limits the rewrite to the start of the URL; URLs without that prefix pass
        // through unchanged.
        new DefaultUriRequest(context,
                url.replaceFirst("^ifurl://activity/", "wm_router://page/"))
                .from(2)
                .putExtra("data", bundle)
                .onComplete(new OnCompleteListener() {
                    @Override
                    public void onSuccess(UriRequest request) {
                    }

                    @Override
                    public void onError(final UriRequest request, int resultCode) {

                    }
                })
                .start();
    }

    /**
     * 带请求码跳转，获取回调
     */
    public static void startMeForresult(Context context, final String url, Bundle bundle, int requestCode) {
        // Differs from startMe only by activityRequestCode(requestCode).
        new DefaultUriRequest(context,
                url.replaceFirst("^ifurl://activity/", "wm_router://page/"))
                .activityRequestCode(requestCode)
                .from(2)
                .putExtra("data", bundle)
                .onComplete(new OnCompleteListener() {
                    @Override
                    public void onSuccess(UriRequest request) {
                    }

                    @Override
                    public void onError(final UriRequest request, int resultCode) {

                    }
                })
                .start();
    }
}
