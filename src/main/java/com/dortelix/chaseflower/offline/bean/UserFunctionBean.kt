package com.dortelix.chaseflower.offline.bean

import org.litepal.crud.LitePalSupport

/**
 * @description : 用户功能开关bean
 */
class UserFunctionBean:LitePalSupport() {

    /*
    用户功能开关类型
     */
    var functionType = 0

    /**
     * 开关状态 true = 开  false=关
     */
    var openStatus = true

    /**
     * 用户标识
     */
    var if_identifier = ""
}
