package com.dortelix.chaseflower.ui.good.bean

import java.io.Serializable

/**
 * Java serialization walks every field, so the type of strategyInfo must stay Serializable too, or
 * writing this bean fails.
 */
class GoodDetailBean : Serializable {
    var id = 0L
    var creatorId = 0L   //创建人id
    /**
     * These are nullable so an unset code stays distinct from a real 0.
     */
    var category: Int? = null
    var type: Int? = null
    var variety: Int? = null   //品种
    var purity: Int? = null
    var consistence: Double? = null
    var capRate: Int? = null
    var humidity: Int? = null   //水分
    var productNo: String = ""    //商品编号
    var productName: String = ""    //商品名称
    var categoryStr: String = ""
    var typeStr: String = ""
    var varietyStr: String = ""  //品种
    var purityStr: String = ""
    var remark: String = ""    //备注
    var gradeStr: String = ""   //等级
    var image: String = ""    //封面图
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check.
     */
    var pics: List<String> = ArrayList()   //图片
    var buyDate: Long = 0 //购货日期
    var province: Int? = null  //省
    var city: Int? = null  //市
    var county: Int? = null  //区县
    var createTime: Long = 0  //创建时间
    var provinceStr: String = ""  //省
    var cityStr: String = ""  //市
    var countyStr: String = ""  //区县
    var creatorName: String = ""
    var creatorMobile: String = ""   //创建人电话
    var grade: Int? = null    //等级
    var status: Int? = null  //状态
    var statusDesc: String = ""  //状态描述
    var manufactureDate: Long = 0   //生产日期
    var purchaseDate: Long = 0    //购货日期
    var sellerId: Long = 0    //卖家id
    var strategyId: Long = 0
    var weight: Double? = null    //重量
    var totalAmount = 0L    //总金额
    var price = 0L    //单价
    var otherAmount = 0L    //其它金额
    var strategyInfo: GoodStrategyBean? = null


}
