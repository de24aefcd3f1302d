/*
 * Paged history view that is also told which shunt id changed status.
 */
package com.dortelix.chaseflower.ui.shunt.view;

import com.dortelix.chaseflower.activity.base.mvp.view.MvpPageView;

public interface ShuntHistoryView<T> extends MvpPageView<T> {

    /**
     * 改变分流状态成功
     */
    void changeShuntStatusOk(long shuntId);
}
