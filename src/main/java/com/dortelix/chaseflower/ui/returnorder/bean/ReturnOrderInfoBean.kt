/*
 * Holds one return order as parsed from JSON by Gson. The "id" key fills orderId, and every other
 * key maps by its property name. Because every constructor parameter has a default, Kotlin also
 * generates a no-argument constructor, so keys missing from the JSON keep these defaults. Graded
 * items nest as a list of ReturnGoodGradeBean.
 */
package com.dortelix.chaseflower.ui.returnorder.bean

import com.google.gson.annotations.SerializedName

/**
 * Region codes and coordinates are nullable so that "absent" differs from zero. status and
 * refundStatus default to 10, not 0. Several codes come paired with a ready-made display string,
 * as category with categoryStr and status with statusStr.
 */
data class ReturnOrderInfoBean constructor(
        @SerializedName("id") var orderId: Long = 0,
        var orderNo: String = "",
        var approvalNo: String = "",
        var apiaryId: Long = 0,
        var address: String = "",
        var category: Int = 0,
        var categoryStr: String = "",
        var province: Int? = null,
        var city: Int? = null,
        var county: Int? = null,
        var createTime: Long = 0,
        var creatorId: Long = 0,
        var creatorName: String = "",
        var creatorPhone: String = "",
        var honeyWeight: Double = 0.0,
        var idCardNo: String = "",
        var jxNum: Int = 0,
        var lat: Double? = null,
        var lng:  Double? = null,
        var phone: String = "",
        var proGradeGroup: MutableList<ReturnGoodGradeBean> = mutableListOf(),
        var realName: String = "",
        var returnAddress: String = "",
        var refundStatus: Int = 10,
        var refundStatusStr: String = "",
        var returnAmount: Long = 0,
        var sellerId: Long = 0,
        var status: Int = 10,
        var statusStr: String = "",
        var userName: String = "",
        var variety: String = "",
        var varietyStr: String = "",
        var totalAmount: Long = 0,
        var paidAmount: Long = 0,
        var reason: String = ""
)
