package com.dortelix.chaseflower.ui.mineapiary.bean

/**
 * The dashboard header (`/fc-bee/mobile/apiary/info`): the current nectar source, where the hives
 * stand and how many hives are in stock.
 */
class MineApiaryTopInfoBean {
    var currentNectar: String? = null
    var provinceStr: String? = null
    var cityStr: String? = null
    var countyStr: String? = null
    var jxNum: Int = 0
}
