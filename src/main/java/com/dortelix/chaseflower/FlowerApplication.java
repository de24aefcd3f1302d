package com.dortelix.chaseflower;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.config.RequestConfig;
import com.dortelix.chaseflower.config.code.RequestCode;
import com.dortelix.chaseflower.network.FlowerBodyIntercepter;
import com.dortelix.chaseflower.network.FlowerDns;
import com.dortelix.chaseflower.ui.trade.im.FlowerImManager;
import com.dortelix.chaseflower.util.JPushManager;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.route.RouteUtil;
import com.global.farm.Im.config.preference.ImPreferences;
import com.global.farm.Im.util.FarmImCache;
import com.global.farm.scaffold.bean.ImBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.AppManager;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.SPUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.litepal.LitePal;

/**
 * The application: starts the network layer (pointed at the backend by the backend_url setting,
 * with the app's header interceptor and DNS), LitePal, the router and WeChat, and keeps the signed-in
 * user's info in memory.
 */
public class FlowerApplication extends Application {

    /**
     * Sent as appId with the version check and the login calls, and registered with WeChat.
     */
    public static final String APP_ID = "01";
    public static final String DEVICE_TYPE = "Android";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static FlowerApplication sInstance;

    private UserInfoBean mUserInfo;
    private UserAuthStatusBean mUserAuthStatus;
    private IWXAPI mWxApi;

    public static FlowerApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppManager.init(this);
        ApiEngine.init(getString(R.string.backend_url), new FlowerDns(), new FlowerBodyIntercepter());
        LitePal.initialize(this);
        RouteUtil.registerRouter(this);
        new FlowerImManager().init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
        if (!TextUtils.isEmpty(SPUtil.getString(FarmConstants.USER_TOKEN))) {
            new JPushManager(this).loginPushAccount();
        }
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    /**
     * Called once the token and the user's info are stored: binds the push account and signs the
     * IM account in.
     */
    public void loginOk() {
        mUserInfo = null;
        mUserAuthStatus = null;
        new JPushManager(this).loginPushAccount();
        loginIm();
    }

    /**
     * Signs the user's IM account in and keeps it, so FlowerImManager signs it in at the next start.
     */
    private void loginIm() {
        ApiEngine.getInstance().getProxy(UserApi.class)
                .fetchUserImAccount("https://api.beekeeper.example/world-user/mobile/bee/im/get-accid", new ApiParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ImBean>(this, false, false) {
                    @Override
                    public void onNext(ImBean bean) {
                        ImPreferences.saveUserAccount(bean.getAccid());
                        ImPreferences.saveUserToken(bean.getToken());
                        FarmImCache.setAccount(bean.getAccid().toLowerCase());
                        NIMClient.getService(AuthService.class).login(new LoginInfo(bean.getAccid(), bean.getToken()));
                    }
                });
    }

    public UserInfoBean getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = LitePal.findFirst(UserInfoBean.class);
        }
        return mUserInfo;
    }

    /**
     * Keeps the user in memory and in the local table, so the next launch knows the user too.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        mUserInfo = userInfo;
        LitePal.deleteAll(UserInfoBean.class);
        if (userInfo != null) {
            userInfo.saveOrUpdate("userId = ?", String.valueOf(userInfo.getUserId()));
        }
    }

    public long getUserInfoId() {
        UserInfoBean userInfo = getUserInfo();
        return userInfo == null ? 0 : userInfo.getUserId();
    }

    public UserAuthStatusBean getUserAuthStatus() {
        if (mUserAuthStatus == null) {
            mUserAuthStatus = LitePal.findFirst(UserAuthStatusBean.class);
        }
        return mUserAuthStatus;
    }

    public void setUserAuthStatus(UserAuthStatusBean userAuthStatus) {
        mUserAuthStatus = userAuthStatus;
        LitePal.deleteAll(UserAuthStatusBean.class);
        if (userAuthStatus != null) {
            userAuthStatus.saveOrUpdate("userId = ?", String.valueOf(userAuthStatus.getUserId()));
        }
    }

    public void clearUserInfo() {
        mUserInfo = null;
        mUserAuthStatus = null;
    }

    /**
     * Refreshes the cached user info from the backend.
     */
    public void getUserInfoFromServer() {
        ApiEngine.getInstance().getProxy(UserApi.class)
                .getUserInfo("https://api.beekeeper.example/fc-bee/mobile/fc-user/info", new ApiParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserInfoBean>(this, false, false) {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        super.onNext(bean);
                        setUserInfo(bean);
                    }
                });
    }

    /**
     * Fetches all config lists into the local table (the shunt screens need them).
     */
    public void getConfigSource() {
        new RequestConfig(this, null, GetDataUtils.FETCH_CONFIG_METHOD, null).requestConfig();
    }

    /**
     * Fetches all enum codes into the local table.
     */
    public void getAllEnumList() {
        new RequestCode(this, null, GetDataUtils.FETCH_CODE_METHOD, null).requestCode();
    }
}
