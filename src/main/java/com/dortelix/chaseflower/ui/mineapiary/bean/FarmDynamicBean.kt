/*
 * Holds one event record with a nested creator profile; since every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

import java.io.Serializable

/**
 * Region and type codes default to 0, but lat and lng default to null, so a missing position is
 * not read as 0,0.
 */
class FarmDynamicBean(
    var address:String = "",
    var beeType : Int = 0,
    var beeTypeStr : String = "",
    var city:Int = 0,
    var content : String = "",
    var county:Int = 0,
    var coverType : Int = 0,
    var coverTypeStr : String = "",
    var createTime : Long = 0,
    var creatorInfo : BeeFriendBean = BeeFriendBean(),
    var flowerType : Int = 0,
    var flowerTypeStr : String = "",
    var id : Long = 0,
    var lat:Double? = null,
    var lng:Double? = null,
    var pics : List<Pic> = emptyList(),
    var nectarTypeStr : String = "",
    var province:Int = 0,
    var swarmId : Long = 0
) : Serializable {

    /**
     * Ids and numbers here stay null until set; a fresh instance is creatorInfo's default.
     */
    class BeeFriendBean : Serializable{
        var friendId:Long? = null
        var userId:Long? = null
        var realName:String = ""
        var userName:String = ""
        var headImg:String = ""
        var age: Int? = null
        var nativeProvince: Int? = null
        var nativeCity: Int? = null
        var nativeCounty: Int? = null
        var phone = ""
        var seniority: Int? = null
    }

}
