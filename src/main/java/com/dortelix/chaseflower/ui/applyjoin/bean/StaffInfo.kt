/*
 * Holds one staff member's photo, phone, name and id, with empty or zero defaults.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

data class StaffInfo(
    var headImg: String = "",
    var phone: String = "",
    var realName: String = "",
    var userId: Long = 0
)
