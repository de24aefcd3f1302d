/*
 * Serializable record of a nearby swarm, with its apiary name, address, region names and current
 * nectar types.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

import java.io.Serializable
import java.util.ArrayList

class NearSwarnBean : Serializable {
    var id: Long = 0

    var address = ""

    var createTime: Long = 0

    var curNectarType = ""

    var curNectarTypeStr = ""

    /**
     * Starts as an empty list, not null.
     */
    var curNectarTypes: List<String> = ArrayList()

    var apiaryName = ""

    var provinceName = ""
    var cityName = ""
    var countyName = ""
}
