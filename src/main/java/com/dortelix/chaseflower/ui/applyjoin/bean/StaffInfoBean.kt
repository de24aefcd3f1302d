/*
 * Serializable staff record whose user id stays null until set, while the text fields default to
 * empty strings.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

import java.io.Serializable

class StaffInfoBean : Serializable{
    var headImg: String = ""

    var phone: String = ""

    var realName: String = ""

    var userId: Long? = null
}
