/*
 * Mutable Serializable holder with nullable urlId and desc, url and title defaulting empty, and a
 * string list.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

import java.io.Serializable

class ApplyJoinBean(): Serializable{
    var urlId: Int? = null
    var url: String = ""
    var title: String = ""
    var desc: String? = null
    var lables: MutableList<String> = mutableListOf()
}
