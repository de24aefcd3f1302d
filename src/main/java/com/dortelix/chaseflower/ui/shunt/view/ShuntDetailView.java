/*
 * Shunt detail view with callbacks for a loaded ShuntBean, a fetched DriverBean list and a
 * successful status change, plus the inherited permission-failure hook.
 */
package com.dortelix.chaseflower.ui.shunt.view;

import com.dortelix.chaseflower.ui.shunt.bean.DriverBean;
import com.dortelix.chaseflower.ui.shunt.bean.ShuntBean;

import java.util.List;

public interface ShuntDetailView extends BaseShuntView {

    /**
     * 改变状态成功
     */
    void changeShuntStatusOk();

    /**
     * 分流信息加载成功
     */
    void fetchShuntOk(ShuntBean bean);

    /**
     * 获取司机列表成功
     */
    void fetchDriverListOk(List<DriverBean> beans);
}
