/*
 * Mutable, serializable holder for one swarm record with its creator, location and distance; it
 * has no logic.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson maps the JSON key id onto swarmId.
 */
class FriendSwarmBean : Serializable{
    /**
     * 蜂农 蜂群id
     */
    @SerializedName("id")
    var swarmId: Long = 0

    /**
     * 蜜源的编码
     */
    var curNectarTypes: MutableList<String> = mutableListOf()

    var address = ""

    var curNectarTypeStr = ""

    var createTime : Long = 0

     var creatorId : Long = 0
    var lat:Double? = null
     var lng:Double? = null
    var friendId : Long = 0
    var userId : Long = 0

    var creatorName = ""
    var creatorPhone = ""

    /**
     * Nullable, so an unset region code stays distinct from zero.
     */
    var province: Int? = null
    var city: Int? = null
    var county: Int? = null

    /**
     * 距离
     */
    var distance : Long? = null
}
