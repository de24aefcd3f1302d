/*
 * Callback that a return-order detail screen implements; the presenter calls fetchInfoOk with the
 * fetched detail.
 */
package com.dortelix.chaseflower.ui.returnorder.view

import com.dortelix.chaseflower.ui.returnorder.bean.ReturnOrderInfoBean
import com.global.farm.scaffold.view.BaseView

interface PurchaseReturnDetailView : BaseView {
    /**
     * 退货单详情回调
     */
    fun fetchInfoOk(infoBean: ReturnOrderInfoBean)
}
