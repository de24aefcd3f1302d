package com.dortelix.chaseflower.ui.mineapiary.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One harvest date of the purchase-order list (`/fc-trade/mobile/friend/purchase-order/page-list`):
 * its total weight and price and its orders.
 */
class OrderPageBean {
    var acquisitionDate: Long = 0
    var price: Long = 0
    var weight: Double = 0.0
    var orders: List<OrdersBean> = ArrayList()

    /** An order row, or (itemType 1) the header row of its harvest date. */
    class OrdersBean : MultiItemEntity {
        override var itemType: Int = 0
        var orderNo: String = ""
        var status = 0
        var statusStr: String? = null
        var categoryStr: String? = null
        var productImage: String? = null
        var honeyNum = 0.0
        var pollenNum = 0.0
        var realPrice: Long = 0
        var acquisitionDate: Long = 0
        var price: Long = 0
        var weight = 0.0
    }
}
