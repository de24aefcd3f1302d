/*
 * Plain mutable, Java-serializable holder for an apiary's detail, with no logic; every field
 * starts at a default, so a fresh instance can be read before anything is set.
 */
package com.dortelix.chaseflower.ui.mineapiary.bean

import java.io.Serializable

/**
 * 蜂场的详情
 */
class ApiaryDetailBean : Serializable {

    /**
     * 蜂场的地址
     */
    var apiaries: List<String> = mutableListOf()
    /**
     * 公司主要蜜源的code
     */
    var majorNectar = ""
    /**
     * 公司主要蜜源的图片
     */
    var majorNectarPic = ""
    var majorNectarStr = ""
    var products: List<Array<String>> = mutableListOf()
    var queenBeeSpecies = ""
    var queenBeeSpeciesStr = ""
    var queenBeeType = ""
    var queenBeeTypeStr = ""
    var remark = ""

    var id: Long = 0
    /**
     * 公司成立的日期
     */
    var joinDate: Long = 0
    /**
     * 集约化养蜂的数量
     */
    var integratedNum : Int? = null

    /**
     * Nullable, so an unset count stays distinct from a real zero.
     */
    var swarmNum : Int? = null

    var province: Int? = null
    var city: Int? = null
    var county: Int? = null
    var provinceStr = ""
    var cityStr = ""
    var countyStr = ""

}
