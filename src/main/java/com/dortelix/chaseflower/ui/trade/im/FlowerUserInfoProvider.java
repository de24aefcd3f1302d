/*
 * Supplies user profiles to the IM UIKit from NimUserInfoCache. The synchronous lookups return
 * only cached profiles, and on a miss they start a remote fetch that fills the cache for later
 * calls. The async methods go to the remote source and turn the response code into a success flag
 * for the caller's callback.
 */
package com.dortelix.chaseflower.ui.trade.im;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 个人信息集成
 */

public class FlowerUserInfoProvider implements IUserInfoProvider<NimUserInfo> {


    @Override
    public NimUserInfo getUserInfo(String account) {
        NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        // A miss returns null at once; the remote fetch has no callback, so the caller is not told
        // when the data arrives.
        if (nimUserInfo == null) {
            // 缓存中没有，则异步从服务器获取
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
        }
        return nimUserInfo;
    }

    @Override
    public List<NimUserInfo> getUserInfo(List<String> accounts) {
        List<NimUserInfo> users = new ArrayList<>();
        // Accounts with no cached profile are skipped, so the list can be shorter than the input:
        // for example, three accounts with one cached give a one-item list. Each miss also starts
        // its own remote fetch.
        for (String account : accounts) {
            NimUserInfo user = getUserInfo(account);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    @Override
    public void getUserInfoAsync(final String account, final SimpleCallback<NimUserInfo> callback) {
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo userInfo, Throwable exception) {
                if (callback != null) {
                    // Success is true only for RES_SUCCESS; the raw code is passed on as well and
                    // the exception is dropped. With a null callback, the fetch still runs.
                    callback.onResult(code == ResponseCode.RES_SUCCESS, userInfo, code);
                }
            }
        });
    }

    @Override
    public void getUserInfoAsync(List<String> accounts, final SimpleCallback<List<NimUserInfo>> callback) {
        NimUserInfoCache.getInstance().getUserInfoFromRemote(accounts, new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> userInfoList, Throwable exception) {
                if (callback != null) {
                    callback.onResult(code == ResponseCode.RES_SUCCESS, userInfoList, code);
                }
            }
        });
    }
}
