/*
 * Groups the apiary, application, customer and two staff-type records describing one application
 * into one mutable data holder.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

/**
 * Each property defaults to a newly constructed instance, so the holder never starts with null
 * parts.
 */
data class ApplyDetailBean(
    var apiaryInfo: ApiaryInfo = ApiaryInfo(),
    var applyInfo: ApplyInfo = ApplyInfo(),
    var customerInfo: CustomerInfo = CustomerInfo(),
    var operateInfo: StaffInfo = StaffInfo(),
    var staffInfo: StaffInfo = StaffInfo()
)
