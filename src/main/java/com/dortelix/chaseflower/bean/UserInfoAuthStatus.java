/*
 * Groups a user's info, their auth-status bean and a MenuCatalogBean stored under the name
 * apiaryStatus. All three start null and are only passed through plain getters and setters. Each
 * reference is kept exactly as given.
 */
package com.dortelix.chaseflower.bean;

import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;

/**
 * @description 用户信息，认证状态
 */
public class UserInfoAuthStatus {
    private UserInfoBean userInfo;
    private UserAuthStatusBean statusBean;
    private MenuCatalogBean apiaryStatus;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public UserAuthStatusBean getStatusBean() {
        return statusBean;
    }

    public void setStatusBean(UserAuthStatusBean statusBean) {
        this.statusBean = statusBean;
    }

    public MenuCatalogBean getApiaryStatus() {
        return apiaryStatus;
    }

    public void setApiaryStatus(MenuCatalogBean apiaryStatus) {
        this.apiaryStatus = apiaryStatus;
    }
}
