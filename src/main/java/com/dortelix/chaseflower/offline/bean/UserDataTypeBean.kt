package com.dortelix.chaseflower.offline.bean

import org.litepal.crud.LitePalSupport

/**
 * @description : 用户功能数据bean类
 */
class UserDataTypeBean:LitePalSupport() {
    /**
     * 用户数据类型
     */
    var dataType = 0
    /**
     * 用户数据
     */
    var content = ""
    /**
     * 用户标识
     */
    var if_identifier = ""
}
