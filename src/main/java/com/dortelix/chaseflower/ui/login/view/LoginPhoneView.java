/*
 * Adds account-error and code-sent callbacks to the shared login view contract.
 */
package com.dortelix.chaseflower.ui.login.view;

public interface LoginPhoneView extends LoginView{
    void accountException();
    /**获取发送验证码来啊之后*/
    void sendCodeOk();
}
