/*
 * Holds one return order record deserialized from JSON by Gson, with every field a mutable
 * property that has a default value.
 */
package com.dortelix.chaseflower.ui.returnorder.bean

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so Gson keeps
 * these defaults for absent keys. The JSON key id fills orderId, and other keys match property
 * names.
 */
data class ReturnOrderBean (
    @SerializedName("id") var orderId : Long =0L,
    var orderNo: String = "",
    var apiaryId: Long = 0L,
    var address: String = "",
    var category: Int = 0,
    var categoryStr: String = "",
    var province: Int? = null,
    var city: Int? = null,
    var county: Int? = null,
    var createTime: Long = 0L,
    var creatorId: Long = 0L,
    var creatorName: String = "",
    var creatorPhone: String = "",
    var honeyWeight: Double = 0.0,
    var jxNum: Int = 0,
    var phone: String = "",
    var realName: String = "",
    var status: Int = 10,
    var statusStr: String = "",
    var userName: String = "",
    var variety: String = "",
    var varietyStr: String = "",
    var returnAddress: String = ""
)
