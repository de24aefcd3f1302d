/*
 * Data class with the same eleven fields as BeeFriendInfoBean, but native place fields are Int and
 * no field is nullable.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

data class CustomerInfo(
    var age: Int = 0,
    var friendId: Long = 0,
    var headImg: String = "",
    var nativeCity: Int = 0,
    var nativeCounty: Int = 0,
    var nativeProvince: Int = 0,
    var phone: String = "",
    var realName: String = "",
    var seniority: Int = 0,
    var userId: Long = 0,
    var userName: String = ""
)
