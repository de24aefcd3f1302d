/*
 * Wraps the numbered per-user on/off feature switches.
 */
package com.dortelix.chaseflower.offline.type

/**
 * @description : 用户功能类型类
 */
class UserFunctionEnum {

    /**
     * Switch numbers 1 and 2, each paired with its description.
     */
    enum class USER_FUNCTION(var function: Int, val functionDesc:String ){
        /**
         * 功能类型，蜂场开关
         */
        FUNCTION_MINE_APIARY(1,"我的蜂场"),

        /**
         * 功能类型，蜂产品交易
         */
        FUNCTION_TRADE_SHOW(2,"是否显示蜂产品交易")
    }
}
