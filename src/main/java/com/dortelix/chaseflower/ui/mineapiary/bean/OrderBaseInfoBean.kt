/*
 * Serializable order summary holding prices, region codes with their display names, coordinates,
 * people, status, payment method and swarm details.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

import java.io.Serializable

class OrderBaseInfoBean : Serializable {
    /**
     * Region codes, sign time and coordinates are nullable, so null marks an unset value rather
     * than zero.
     */
    var city: Int? = null
    var signTime : Long? = null
    var editTime: Long = 0

    var county: Int? = null

    //采收时间
    var acquisitionDate: Long = 0//long

    //定金
    var bondPrice: Long = 0//long

    var creatorId: Long = 0
    var id: Long = 0

    var createTime: Long = 0

    var lat: Double? = null

    var lng: Double? = null

    //单价
    var price: Long = 0

    var productNum: Int = 0//int

    var province: Int? = null

    /**
     * Numeric status code; statusStr carries its display text.
     */
    var status: Int = 0//int

    var userId: Long = 0

    var creatorName = ""
    var creatorPhone = ""
    var orderNo = ""

    var provinceStr = ""
    var address = ""
    var cityStr = ""
    var countyStr = ""

    var remark = ""

    var statusStr = ""

    var userImage = ""
    var userMobile = ""
    var userName = ""

    var realName = ""

    var description = ""

    /**
     * 支付方式
     */
    var payMethod: PayMethod = PayMethod()

    /**
     * Nullable, unlike the other object field payMethod, which starts as a new PayMethod.
     */
    var swarmInfo: NearSwarnBean? = null

    var sellerSign: String = ""
}
