/*
 * Carries one entry of the goods list. Through MultiItemEntity, itemType tells GoodListAdapter
 * whether to draw it as a date header or a goods row. Numeric codes are nullable and have display
 * strings alongside them. totalAmount and totalWeight feed the header and row totals, and are
 * shown only when positive.
 */
package com.dortelix.chaseflower.ui.good.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class GoodBean : Serializable, MultiItemEntity {

    /**
     * 0 matches GoodListAdapter.TYPE_ITEM, so a bean is a goods row unless set to 1.
     */
    override var itemType: Int = 0
    var date:String=""


    var city: Int? = null
    var humidity: Int? = null
    var category: Int? = null
    var remark: String = ""
    var county: Int? = null
    var purity: Int? = null
    var variety: Int? = null
    var consistence: Double? = null
    var sellerId: Long = 0
    var weight: Double? = null
    var cityStr: String = ""
    var creatorId: Long = 0
    var image: String = ""
    var status: Int = -1
    var manufactureDate: Long = 0// 生成时间
    var statusDesc: String = ""
    var sellerHeadImg: String = ""
    var categoryStr: String = ""
    var countyStr: String = ""
    var varietyStr: String = ""
    var typeStr: String = ""
    var id: Long = 0
    /**
     * Whole-number value; the adapter formats it with a per-kg unit only when it is above zero.
     */
    var price: Long = 0// 价格
    var grade: Int? = null// 等级
    var productName: String = ""// 鲜花名
    var purityStr: String = ""
    var gradeStr: String = ""
    var productId: Long = 0
    var productNo: String = ""
    var provinceStr: String = ""
    var province: Int? = null
    var sellerName: String = ""
    var totalAmount:Double?=null
    var totalWeight:Double?=null
}
