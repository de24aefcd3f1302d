package com.dortelix.chaseflower.ui.applyjoin.bean

/**
 * Every field has a default, so an instance can be built with no arguments. All fields are var and
 * feed equals and hashCode, so changing one after storing the object in a set or map key breaks
 * lookups.
 */
data class ApplyInfo(
    /// 详细地址
    var address: String = "",
    /// 蜂群照片
    var apairyPics: List<String> = emptyList(),
    /// 申请单号
    var applyNo: String = "",
    /// 负责人id
    var chargeId: Int = 0,
    /// 市id
    var city: Int = 0,
    /// 市名
    var cityStr: String = "",
    /// 完成时间
    var completeTime: String = "",
    /// 区id
    var county: Int = 0,
    /// 区名
    var countyStr: String = "",
    /// 创建人id
    var createId: Int = 0,
    /// 创建时间
    var createTime: Long = 0L,
    /// 发授时间
    var floweringDate: Long = 0L,
    /// 发授数量
    var grantNum: Int = 0,
    /// 预计蜂群数量
    var hiveNum: Int = 0,
    var id: Int = 0,
    /// 纬度
    var lat: Double = 0.0,
    /// 经度
    var lng: Double = 0.0,
    /// 花期
    var nectarFlow: Long = 0L,
    /// 蜜源id
    var nectarType: String = "",
    /// 蜜源名字
    var nectarTypeStr: String = "",
    /// 省ID
    var province: Int = 0,
    /// 省名
    var provinceStr: String = "",
    /// 退回理由
    var reason: String = "",
    /// 审核状态
    var status: Int = 0,
    /// 审核状态
    var statusDesc: String = "",
    /// 车厢类型
    var type: Int = 0,
    /// 车厢类型
    var typeStr: String = "",
    /// （车厢长度）
    var vehicleLength: String = "",
    /// （车厢长度）
    var vehicleLengthStr: String = "",
)
