/*
 * Shunt view whose only extra callback reports a successful shunt cancellation.
 */
package com.dortelix.chaseflower.ui.shunt.view;

public interface ShuntCancelView extends BaseShuntView {
    /**
     * 取消分流成功
     */
    void cancelShuntOk();
}
