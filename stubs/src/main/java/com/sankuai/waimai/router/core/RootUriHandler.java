// Stand-in for WMRouter's core.RootUriHandler (not served): resolves a request to an activity and starts it.
package com.sankuai.waimai.router.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public abstract class RootUriHandler {

    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;

    protected final Context mContext;
    private OnCompleteListener mGlobalListener;

    public RootUriHandler(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        mGlobalListener = listener;
    }

    /** Class name of the activity that handles the request, or null when no route matches. */
    protected abstract String findActivity(UriRequest request);

    /**
     * Starts the matched activity: the URI is the intent's data, its query parameters become
     * string extras, then the request's own extras are added.
     */
    public void startUri(UriRequest request) {
        String className = findActivity(request);
        if (className == null) {
            Log.w("Router", "no route for " + request.getUri());
            complete(request, false, CODE_NOT_FOUND);
            return;
        }
        Context context = request.getContext() != null ? request.getContext() : mContext;
        Uri uri = request.getUri();
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.setData(uri);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        intent.putExtras(request.getExtras());
        // A target the manifest doesn't declare can't start (Android throws ActivityNotFoundException
        // then; a host that doesn't throw is answered the same way).
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            Log.e("Router", "not declared: " + className + " for " + uri);
            complete(request, false, CODE_ERROR);
            return;
        }
        try {
            if (context instanceof Activity) {
                if (request.getRequestCode() != null) {
                    ((Activity) context).startActivityForResult(intent, request.getRequestCode());
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("Router", "cannot start " + className + " for " + uri, e);
            complete(request, false, CODE_ERROR);
            return;
        }
        complete(request, true, 0);
    }

    private void complete(UriRequest request, boolean success, int code) {
        OnCompleteListener[] listeners = {request.getOnCompleteListener(), mGlobalListener};
        for (OnCompleteListener l : listeners) {
            if (l == null) {
                continue;
            }
            if (success) {
                l.onSuccess(request);
            } else {
                l.onError(request, code);
            }
        }
    }
}
