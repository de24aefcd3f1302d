/*
 * Extends the login callbacks with an account-error hook and a handoff that passes a WXTokenBean
 * to the bind-phone step.
 */
package com.dortelix.chaseflower.ui.login.view;

import com.dortelix.chaseflower.ui.home.bean.WXTokenBean;

public interface LoginHomeView extends LoginView{
    void accountException();
    /**跳转绑定手机号页面*/
    void goToBindPhone(WXTokenBean wxTokenBean);
}
