/*
 * Serializable holder for one quality record on an order, with its deducted price, remark, type
 * code, type text and image list.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

import java.io.Serializable
import java.util.ArrayList

class GoodsQualityBean : Serializable {
    var createTime: Long = 0

    var creator = ""

    var creatorId: Long = 0

    var deductPrice: Long = 0

    var qualityId: Long = 0

    var orderNo = ""

    var remark = ""

    var type: Int? = null

    var typeStr = ""

    var images: List<String> = ArrayList()
}
