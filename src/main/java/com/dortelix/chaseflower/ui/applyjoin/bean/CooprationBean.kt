package com.dortelix.chaseflower.ui.applyjoin.bean

import java.io.Serializable

class CooprationBean : Serializable {
    var address = "" //地址
    var applyNo = "" //申请编号
    var provinceStr = "" //省
    var cityStr = "" //市
    var countyStr = "" //区县
    var createTime: Long? = null //创建时间
    /**
     * Non-null with a default of 0, unlike the nullable creatorId in ApplyRecordBean.
     */
    var creatorId: Long = 0 //creatorId
    var hiveNum: Int? = null //放蜂数量
    var id: Long = 0 //申请记录id
    var isCheck = false //是否选中
    var lat: Double? = null //地址纬度
    var lng: Double? = null //地址经度
    /**
     * Int here, while ApplyRecordBean holds the same count as Long.
     */
    var recoveryNum: Int? = null //初回收数量
    var recoveryPending = false //待入仓
    var status: Int? = null //状态 -1申请中 0待补充资料 1已取消 10待入仓(待提货) 11运输中 12待返款 13物流补贴　14 奖励发放
    var statusDesc = "" //状态描述
    var type: Int? = null //协作类型 0-按箱入股  1-按箱收购  2-按箱收购
    var nectarType = "" //蜜源类型
    var nectarTypeStr = "" //蜜源类型名称
    var typeStr = "" //类型名称

    /**
     * Same flags as CooprateStatusBean, both false until set.
     */
    var missIdCard = false
    var missBankCard = false
}
