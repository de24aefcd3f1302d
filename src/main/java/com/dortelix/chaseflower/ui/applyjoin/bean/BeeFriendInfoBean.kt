/*
 * Serializable beekeeper profile that ApplyRecordBean carries in applyerInfo; text fields default
 * to empty strings, while age, seniority and both ids stay null until set.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

import java.io.Serializable

class BeeFriendInfoBean : Serializable {
    var age: Int? = null
    var friendId: Long? = null
    var headImg: String = ""
    var nativeCity: String = ""
    var nativeCounty: String = ""
    var nativeProvince: String = ""
    var phone: String = ""
    var realName: String = ""
    var seniority: Int? = null
    var userId: Long? = null
    var userName: String = ""
}
