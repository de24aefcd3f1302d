package com.dortelix.chaseflower.ui.applyjoin.bean

import java.io.Serializable

/**
 * 申请记录bean
 */
class ApplyRecordBean : Serializable {
    var address = ""//地址（格式：省/市）
    var applyNo = ""  //申请编号
    /**
     * Region ids are nullable strings, while address holds the readable province/city text.
     */
    var province: String? = ""  //省id
    var city: String? = ""  //市id
    var country: String? = ""  //区县id
    var createTime:Long? = null//创建时间
    var creatorId:Long?=null //creatorId
    var floweringDate : Long?  = null //花期时间
    var grantNum: Int? = null //预付数量
    var hiveNum: Int? = null//放蜂数量
    var id : Long = 0 //申请记录id
    var lat :Double? = null//地址纬度
    var lng :Double?= null//地址经度
    /**
     * Long here, while CooprationBean holds the same count as Int.
     */
    var recoveryNum:Long? = null//初回收数量
    var statusDesc = "" //状态描述
    var status :Int? = null//状态 -1申请中 0待补充资料 1已取消 10待入仓(待提货) 11运输中 12待返款 13物流补贴　14 奖励发放
    var type =  0//协作类型 0-按箱入股  1-按箱收购  2-按箱收购
    var typeStr ="" //类型名称
    var typePic = "" //图片
    var nectarType = ""  //蜜源类型
    var nectarTypeStr = ""  //蜜源类型名称
    var applyerInfo : BeeFriendInfoBean? = null //养蜂人信息
}
