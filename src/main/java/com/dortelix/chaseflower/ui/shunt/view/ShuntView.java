/*
 * Main shunt view with callbacks for a successful shunt request, a UserAuthStatusBean for checking
 * shunt conditions, and a CommonErrorBean on failure.
 */
package com.dortelix.chaseflower.ui.shunt.view;

import com.dortelix.chaseflower.bean.CommonErrorBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;

public interface ShuntView extends BaseShuntView {

    /**
     * 分流请求成功
     */
    void shuntOk();

    /**
     * 需要进行分流条件判断
     */
    void fetchUserAuthStatus(UserAuthStatusBean bean);

    void shuntError(CommonErrorBean errorBean);
}
