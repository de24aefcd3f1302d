/*
 * Wraps the numbered categories of stored user data, each paired with a readable description.
 */
package com.dortelix.chaseflower.offline.type

/**
 * @description : 用户功能数据类型类
 */
class UserDataTypeEnum {

    /**
     * Three nectar-list categories numbered 1 to 3; the numbers can serve as the dataType key of
     * stored user data.
     */
    enum class USER_DATA_TYPE(var dataType: Int, val dataTypeDesc:String ){
        /**
         * 数据类型
         * 蜜源勘探常用蜜源
         */
        DATA_TYPE_MAJOR_RECENT_NECTAR(1,"蜜源勘探常用蜜源"),
        /**
         * 数据类型
         * 蜜源勘探次要蜜源
         */
        DATA_TYPE_MINOR_RECENT_NECTAR(2,"蜜源勘探次要蜜源"),
        /**
         * 数据类型
         * 蜜源勘探上下要蜜源
         */
        DATA_TYPE_UP_DOWN_RECENT_NECTAR(3,"蜜源勘探上下要蜜源")
    }
}
