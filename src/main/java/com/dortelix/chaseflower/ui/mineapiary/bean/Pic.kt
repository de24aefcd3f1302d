/*
 * Serializable data class pairing an image's type code with its URL.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

import java.io.Serializable

data class Pic(
    var type:Int = 0 ,//1-蜂蜜，2-蜂箱
    var url:String = ""
): Serializable
