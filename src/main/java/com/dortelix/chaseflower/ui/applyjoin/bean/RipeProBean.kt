/*
 * A Serializable holder pairing a count string with a ConfigBean car length, both starting as
 * non-null defaults.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

import com.dortelix.chaseflower.bean.ConfigBean

import java.io.Serializable

class RipeProBean: Serializable {
    var count: String = ""
    var carLength: ConfigBean = ConfigBean()
}
