/*
 * Serializable record of a strategy: grade and quality values, plus a price range given by
 * priceMin and priceMax.
 */
package com.dortelix.chaseflower.ui.good.bean

import java.io.Serializable

class GoodStrategyBean : Serializable {
    var id = 0
    var desc: String = ""
    var grade: Int? = null
    var purity: Int? = null
    var remark: String = ""  //备注
    var gradeStr: String = ""
    var consistence: Double? = null
    var capRate: Int? = null
    var humidity: Int? = null   //含水率
    var c4: Double? = null
    /**
     * Both price bounds are nullable, so callers must handle a missing minimum or maximum.
     */
    var priceMin: Long? = null  //最小金额
    var priceMax: Long? = null  //最大金额
}
