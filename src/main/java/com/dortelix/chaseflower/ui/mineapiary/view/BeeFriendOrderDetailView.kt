/*
 * Callbacks a presenter uses to report an order's summary, a price confirmation or its failure,
 * and finished uploads to the order detail screen. getPageState may return null.
 */
package com.dortelix.chaseflower.ui.mineapiary.view

import com.dortelix.chaseflower.ui.mineapiary.bean.OrderSummaryBean
import com.dortelix.chaseflower.widget.PageStateView
import com.global.farm.scaffold.view.BaseView

interface BeeFriendOrderDetailView : BaseView {
    fun getPageState(): PageStateView?

    fun onConfirmPrice()

    fun onConfirmPriceFailure()

    fun onGetResult(result: OrderSummaryBean)

    fun uploadSuccess(serverUrl: String)

    fun uploadOrderSuccess(orderUrl: String)
}
