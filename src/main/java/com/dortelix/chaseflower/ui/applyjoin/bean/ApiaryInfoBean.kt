/*
 * Holds apiary entry details in a mutable, Java-serializable bean whose numeric fields start as
 * null, so an unset value stays distinct from zero.
 */
package com.dortelix.chaseflower.ui.applyjoin.bean

import java.io.Serializable

class ApiaryInfoBean : Serializable {
    var visitId: Long? = null
    var apiaryNote: String = ""
    var enterNum: Int? = null
    var enterTime: Long? = null
    var intention: Int? = null
    var intentionStr: String = ""
    /**
     * This numeric code is paired with nectarTypeStr, its text form.
     */
    var nectarType: Int? = null
    var nectarTypeStr: String = ""
    var nectarFlow: Long? = null
    var floweringStartDate: Long? = null
    var floweringEndDate: Long? = null
}
