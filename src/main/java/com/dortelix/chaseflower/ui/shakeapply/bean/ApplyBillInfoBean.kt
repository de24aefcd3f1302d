/*
 * Plain mutable holder for an applicant's billing details, where every field is a String that
 * starts out empty.
 */
package com.dortelix.chaseflower.ui.shakeapply.bean

class ApplyBillInfoBean {

    /**
     * 真实姓名
     */
    var realName = ""
    /**
     * 身份证号
     */
    var idCardNo = ""
    /**
     * 身份证照片地址
     */
    var idCardFrontImage = ""

    /**
     * 单位或者地址
     */
    var address = ""

    /**
     * 账户类型
     */
    var typeStr = ""

}
