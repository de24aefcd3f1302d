/*
 * Base view callback for shunt screens, reporting a failed permission check.
 */
package com.dortelix.chaseflower.ui.shunt.view;

import com.global.farm.scaffold.view.BaseView;

public interface BaseShuntView extends BaseView {

    /**
     * 分流权限验证失败
     */
    void shuntAuthInfoFail();
}
