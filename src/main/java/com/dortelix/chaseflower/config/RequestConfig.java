package com.dortelix.chaseflower.config;

import android.content.Context;

import com.dortelix.chaseflower.api.EnumApi;
import com.dortelix.chaseflower.api.FlowerApi;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.litepal.LitePal;

/**
 * Fetches every configuration list from the server into the local ConfigBean table (replacing
 * what was there), then answers the listener with the same local read GetDataUtils would have
 * done: method is one of GetDataUtils' FETCH_*_METHOD names and args are that read's arguments.
 * The listener is called on the main thread, and not at all when the request fails.
 */
public class RequestConfig {

    private Context mContext;
    private RequestConfigListener mListener;
    private String mMethod;
    private String[] mArgs;

    public RequestConfig(Context context, RequestConfigListener listener, String method, String... args) {
        mContext = context;
        mListener = listener;
        mMethod = method;
        // A bare null argument arrives as a null array.
        mArgs = args == null ? new String[0] : args;
    }

    public void requestConfig() {
        // Error tips only when a screen waits for the answer; a background preload stays quiet.
        ApiEngine.getInstance().getProxy(EnumApi.class)
                .getAllConfigSource(FlowerApi.API_GET_CONFIG_LIST, new ApiParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<List<ConfigBean>>(mContext, true, mListener != null) {
                    @Override
                    public void onNext(List<ConfigBean> result) {
                        super.onNext(result);
                        LitePal.deleteAll(ConfigBean.class);
                        LitePal.saveAll(result);
                        if (mListener != null) {
                            mListener.requestConfigOk(readSaved());
                        }
                    }
                });
    }

    /**
     * The local read named by mMethod. FETCH_CONFIG_ALL_CHILD_METHOD names the public entry
     * point, whose local read is fetchConfigAllChildKey.
     */
    private List<ConfigBean> readSaved() {
        if (GetDataUtils.FETCH_CHILD_CONFIG_METHOD.equals(mMethod)) {
            return GetDataUtils.fetchFlowerChildConfig(arg(0));
        }
        if (GetDataUtils.FETCH_CONFIG_ALL_CHILD_METHOD.equals(mMethod)) {
            return GetDataUtils.fetchConfigAllChildKey(arg(0));
        }
        if (GetDataUtils.FETCH_CONFIG_TYPE_PARENTKEY_METHOD.equals(mMethod)) {
            return GetDataUtils.fetchConfigTypeParentKey(arg(0), arg(1));
        }
        return GetDataUtils.fetchConfigSource(arg(0));
    }

    private String arg(int index) {
        return index < mArgs.length ? mArgs[index] : null;
    }
}
