/*
 * Two callbacks through which fetched results reach the view: fetchSuccess carries a
 * CooprateStatusBean, cooprationSuccess a CooprationBean.
 */
package com.dortelix.chaseflower.ui.applyjoin.view

import com.dortelix.chaseflower.ui.applyjoin.bean.CooprateStatusBean
import com.dortelix.chaseflower.ui.applyjoin.bean.CooprationBean
import com.global.farm.scaffold.view.BaseView

interface SaleHomeView:BaseView{

    /**
     * 状态或者数字
     */
    fun fetchSuccess(userInfoBean: CooprateStatusBean)

    fun cooprationSuccess(cooprationBean: CooprationBean)
}
