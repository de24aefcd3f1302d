package com.dortelix.chaseflower.ui.set.bean

import java.io.Serializable

/**
 * 身份证信息
 */
class IdCardBean : Serializable{

    /**
     * 用户id
     */
    var userId: Long = 0
    /**
     * 身份证号
     */
    var idCardNo = ""
    /**
     * 身份证人像照
     */
    var identityFront = ""
    /**
     * 身份证国徽面
     */
    var identityBack = ""
    /**
     * 真实姓名
     */
    var realName = ""
}
