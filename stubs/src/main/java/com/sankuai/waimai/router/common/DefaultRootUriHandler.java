// Stand-in for WMRouter's common.DefaultRootUriHandler (not served): page routes, then regex routes.
package com.sankuai.waimai.router.common;

import android.content.Context;

import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.regex.IRegexAnnotationInit;
import com.sankuai.waimai.router.regex.RegexAnnotationHandler;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Route tables come from the generated init classes registered in {@link ServiceLoader}; they are
 * loaded on the first request.
 */
public class DefaultRootUriHandler extends RootUriHandler {

    private final PageAnnotationHandler mPageHandler = new PageAnnotationHandler();
    private final RegexAnnotationHandler mRegexHandler = new RegexAnnotationHandler();
    private boolean mLoaded;

    public DefaultRootUriHandler(Context context) {
        super(context);
    }

    private synchronized void load() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        for (IPageAnnotationInit init : ServiceLoader.getAll(IPageAnnotationInit.class)) {
            init.init(mPageHandler);
        }
        for (IRegexAnnotationInit init : ServiceLoader.getAll(IRegexAnnotationInit.class)) {
            init.init(mRegexHandler);
        }
    }

    @Override
    protected String findActivity(UriRequest request) {
        load();
        String target = mPageHandler.find(request.getUri());
        return target != null ? target : mRegexHandler.find(request.getUri().toString());
    }
}
