// Stand-in for the NetEase NIM UI kit fork (its IM service can't be had here): only the members the app calls.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.IOException;
import java.util.List;

/**
 * Users' IM profiles. The stand-in's server keeps none, so none are cached or fetched.
 */
public class NimUserInfoCache {

    private static final NimUserInfoCache sInstance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return sInstance;
    }

    public NimUserInfo getUserInfo(String account) {
        return null;
    }

    public void getUserInfoFromRemote(String account, RequestCallbackWrapper<NimUserInfo> callback) {
        if (callback != null) {
            callback.onException(new IOException("No IM profiles"));
        }
    }

    public void getUserInfoFromRemote(List<String> accounts, RequestCallbackWrapper<List<NimUserInfo>> callback) {
        if (callback != null) {
            callback.onException(new IOException("No IM profiles"));
        }
    }
}
