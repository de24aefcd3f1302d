/*
 * Serializable holder pairing a numeric pay method code with its display text.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

/**
 * payMethodStr : 货到付款
 * payMethod : 2
 */
class PayMethod : java.io.Serializable {
    var payMethodStr: String = ""
    var payMethod: Int = 0
}
