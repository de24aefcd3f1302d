// Stand-in for WMRouter's common.DefaultUriRequest (not served): the request builder the app uses.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

public class DefaultUriRequest extends UriRequest {

    private int mFrom;

    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    /** Source of the request; recorded only (every request here comes from inside the app). */
    public DefaultUriRequest from(int from) {
        mFrom = from;
        return this;
    }

    public DefaultUriRequest putExtra(String name, Bundle value) {
        mExtras.putBundle(name, value);
        return this;
    }

    public DefaultUriRequest activityRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
