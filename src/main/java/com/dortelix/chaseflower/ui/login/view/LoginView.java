/*
 * Base login view contract; it adds one callback for a finished login.
 */
package com.dortelix.chaseflower.ui.login.view;

import com.global.farm.scaffold.view.BaseView;

public interface LoginView extends BaseView{
    /**登录之后*/
    void LoginOk();
}
