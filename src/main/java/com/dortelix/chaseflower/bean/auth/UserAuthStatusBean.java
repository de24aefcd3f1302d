package com.dortelix.chaseflower.bean.auth;

import org.litepal.crud.LitePalSupport;

/**
 * Real-name verification status of a user, kept in LitePal. login tells whether the user has
 * authorised the freight platform (its client id is appKey).
 */
public class UserAuthStatusBean extends LitePalSupport {

    private long userId;
    private int authStatus;  // 2 success, 3 failed, other values: not verified
    private boolean login;
    private String appKey;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

}
