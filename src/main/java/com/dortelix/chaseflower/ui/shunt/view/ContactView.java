/*
 * View callback that receives the fetched list of ContactBean entries once loading succeeds.
 */
package com.dortelix.chaseflower.ui.shunt.view;

import com.dortelix.chaseflower.ui.shunt.bean.ContactBean;
import com.global.farm.scaffold.view.BaseView;

import java.util.List;

public interface ContactView extends BaseView {

    /**
     * 获取通讯录成功
     */
    void fetchContactOk(List<ContactBean> beans);
}
