/*
 * Holds the details of one recycle application as a Kotlin data class, mixing plain values,
 * numeric codes paired with text fields, and nested CustomerInfo and StaffInfo objects.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor on the JVM;
 * typeStr is the only val, so changing it needs copy().
 */
data class RecycleApplyDetailBean(
    var address: String = "",
    var applyNo: String = "",
    var chargeId: Long = 0,
    var city: Int = 0,
    var completeTime: Long = 0,
    var cooperId: Long = 0,
    var county: Int = 0,
    var createTime: Long = 0,
    var creatorId: Long = 0,
    var id: Long = 0,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var note: String = "",
    var pics: String = "",
    var applyPicList: List<String> = emptyList(),
    var province: Int = 0,
    var reason: String = "",
    var reasonStr: String = "",
    var recoveryDate: Long = 0,
    var recoveryNum: Int = 0,
    var recoveryState: Int = 0,
    var recoveryStateStr: String = "",
    var chargeName: String = "",
    var status: Int = 0,
    var statusStr: String = "",
    val typeStr: String = "",
    var customerInfo: CustomerInfo = CustomerInfo(),
    var staffInfo: StaffInfo = StaffInfo(),
    var type: Int = 0
)
