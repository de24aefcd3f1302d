// Stand-in for WMRouter's core.UriRequest (not served): a request to open a URI.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class UriRequest {

    private final Context mContext;
    private final Uri mUri;
    protected final Bundle mExtras = new Bundle();
    protected Integer mRequestCode;
    protected OnCompleteListener mListener;

    public UriRequest(Context context, String uri) {
        mContext = context;
        mUri = Uri.parse(uri == null ? "" : uri);
    }

    public Uri getUri() {
        return mUri;
    }

    public Context getContext() {
        return mContext;
    }

    /** Extras put on the started activity's intent. */
    public Bundle getExtras() {
        return mExtras;
    }

    /** Request code for startActivityForResult, or null. */
    public Integer getRequestCode() {
        return mRequestCode;
    }

    public OnCompleteListener getOnCompleteListener() {
        return mListener;
    }
}
