/*
 * Shunt view whose only extra callback reports that the order-taking request succeeded.
 */
package com.dortelix.chaseflower.ui.shunt.view;

public interface ShuntConfirmView extends BaseShuntView {
    /**
     * 接单请求成功
     */
    void confirmShuntOk();
}
