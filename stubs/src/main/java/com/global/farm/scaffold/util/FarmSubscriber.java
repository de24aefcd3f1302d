// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.view.FarmProgressDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for API calls. Without a network the call is dropped at subscribe time and only
 * {@link #onNetError()} runs (not onError). With showLoading a progress dialog is shown while the
 * call runs (activity contexts only); onError shows the server message (or a generic network error)
 * when errorTipEnable is set.
 */
public class FarmSubscriber<T> implements Observer<T> {

    private static final String TAG = "FarmSubscriber";

    private final Context mContext;
    private final boolean mShowLoading;
    private final boolean mErrorTipEnable;
    private FarmProgressDialog mDialog;

    public FarmSubscriber(Context context) {
        this(context, true, true);
    }

    public FarmSubscriber(Context context, boolean showLoading) {
        this(context, showLoading, true);
    }

    public FarmSubscriber(Context context, boolean showLoading, boolean errorTipEnable) {
        mContext = context;
        mShowLoading = showLoading;
        mErrorTipEnable = errorTipEnable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Context context = mContext != null ? mContext : AppManager.getApp();
        if (!NetUtil.isNetworkAvailable(context)) {
            d.dispose();
            dismissDialog();
            onNetError();
            return;
        }
        if (mShowLoading && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new FarmProgressDialog(mContext);
            mDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
            if (mErrorTipEnable) {
                ToastUtil.showSafe(e.getMessage());
            }
        } else {
            Log.w(TAG, "request failed", e);
            if (mErrorTipEnable) {
                ToastUtil.showSafe("Network error, please try again later");
            }
        }
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    /**
     * Called instead of the request when there is no network.
     */
    public void onNetError() {
        ToastUtil.showSafe("Network unavailable, please check your connection");
    }

    public void dismissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing() && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
