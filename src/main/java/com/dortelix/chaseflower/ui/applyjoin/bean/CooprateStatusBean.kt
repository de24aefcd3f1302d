/*
 * Serializable holder of three flags, all false until set.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

import java.io.Serializable

class CooprateStatusBean : Serializable {
    var pass = false
    var missIdCard = false
    var missBankCard = false
}
