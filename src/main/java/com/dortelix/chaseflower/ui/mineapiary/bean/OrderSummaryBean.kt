package com.dortelix.chaseflower.ui.mineapiary.bean

import java.io.Serializable

/**
 * Nested beans, including the base info and quality beans, must be Serializable too, or writing
 * this object fails when they are set.
 */
class OrderSummaryBean : Serializable {

    var products: MutableList<OrderGoodsInfoBean> = mutableListOf()
    /**
     * estimate_price : 预估总价
     * advance_price : 已付定金
     * deduct_price : 货款抵扣金额
     * balance : 可抵扣
     * confirm_price : 成交总额
     */
    /**
     * 成交总额
     */
    var confirmPrice: Long? = null

    /**
     * 预估
     */
    var estimatePrice: Long = 0

    /**
     * 定金
     */
    var advancePrice: Long = 0

    /**
     * 抵扣金额
     */
    var deductPrice: Long? = null

    /**
     * 抵扣余额
     */
    var balance: Long? = null

    /**
     * 押金
     */
    var deposit: Long? = null

    /**
     * 应付金额 原定金抵扣后的实付金额
     */
    var shouldPay: Double? = null

    /**
     * 原订单信息
     */
    var baseInfoBean: OrderBaseInfoBean? = null

    /**
     * 溯源信息
     */
    var quality: GoodsQualityBean? = null
}
