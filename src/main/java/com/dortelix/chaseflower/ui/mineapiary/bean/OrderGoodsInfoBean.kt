package com.dortelix.chaseflower.ui.mineapiary.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Because this is Serializable, every field type, including the image list, must also be
 * serializable.
 */
class OrderGoodsInfoBean : Serializable, MultiItemEntity {
    /**
     * type 付款方式 1货到付款 2原价回购 3保价回购
     */
    var type: Int = 0

    /**
     * Empty-string defaults mean a missing text field reads as "" rather than null.
     */
    var productNo: String = ""

    var productName: String = ""

    var address: String = ""

    /**
     * category_str : 蜂种
     * category : 蜂种
     * variety_str : 品种
     * variety : 品种
     * grade_str : 等级
     * city_str : 城市
     * city : 城市
     * county_str : 县城
     * county : 县城
     */


    var category: Int? = null
    var categoryStr: String = ""
    var categoryImage: String = ""
    var variety: Int? = null
    var varietyStr: String = ""
    var varietyImage: String = ""
    var gradeStr: String = ""
    var cityStr: String = ""
    var createTime: Long = 0
    var city: Int? = null
    var countyStr: String = ""
    var county: Int? = null
    var provinceStr: String = ""
    var province: Int? = null

    var productId: Long = 0

    /**
     * weight : 重量
     * purity_str : 纯度
     * purity : 纯度
     * consistence : 浓度
     * price : 预估单价
     */

    var weight: Double = 0.0
    var purityStr: String? = null
    var purity: Int? = null
    var consistence: Double? = null
    var price: Double = 0.0

    /**
     * confirm_grade_str : 最终成交等级
     * confirm_grade : 最终成交等级
     * confirm_standards : 最终成交等级
     * estimate_grade_str : 预估等级
     * estimate_grade : 预估等级
     * estimate_price : 预估单价
     * estimate_standards : 预估等级对应标准
     * total_amount : 成交总价格
     * humidity : 蜂蜜湿度, 针对于蜂蜜行
     */


    var confirmGradeStr: String = ""
    var confirmGrade: Int? = null
    var confirmStandards: String = ""
    var manufactureDate: Long = 0
    var estimateGradeStr: String = ""
    var estimateGrade: Int? = null
    var estimatePrice: Double? = null
    var estimateStandards: String = ""
    var totalAmount: Double? = null
    var humidity: Int? = null

    /**
     * product_images : 图片
     */
    var productImages: MutableList<String> = mutableListOf()

    /**
     * "product_no": "126613918372", //货品编号
     * "product_name": "浓缩桂花蜜", //货品名称
     * "product_images": [], //货品图片
     * "remark": "工蜂蜜",  //备注
     */

    var remark: String = ""

    /**
     * The multi-type adapter picks the row layout by this value, so every item shares the type-0
     * layout unless it is set.
     */
    override var itemType: Int = 0


}
