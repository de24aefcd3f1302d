package com.dortelix.chaseflower.util.db.bean

/**
 * newCode and oldCode stay null unless set; parentCode, changeType and level default to 0, and
 * changeType 0 means unchanged.
 */
class DBUpdateItemBean {
    /**
     * 修改后的行政区代码
     */
    var newCode: Int? = null

    /**
     * 修改前的行政区代码
     */
    var oldCode: Int? = null

    /**
     * 行政区名称
     */
    var name = ""

    var fullName = ""

    /**
     * 纬度
     */
    var lat = ""

    /**
     * 经度
     */
    var lng = ""

    /**
     * 当前行政区的上级代码
     */
    var parentCode: Int = 0

    /**
     * 变更类型 0不变 1名称修改 2等级修改 3：新增
     */
    var changeType: Int = 0

    /**
     * 当前行政区的级别
     */
    var level: Int = 0


}
