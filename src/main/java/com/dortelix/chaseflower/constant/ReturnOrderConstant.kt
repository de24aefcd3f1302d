package com.dortelix.chaseflower.constant

/**
 * PAY_STATUS_RECEIVE equals STATUS_WAIT_AUDIT (20), so compare codes only within their own field.
 */
class ReturnOrderConstant {
    companion object {
        // 退单状态
        val STATUS_WAIT_SURE = 10 //待卖员确认
        val STATUS_WAIT_AUDIT = 20 //待平台审核
        val STATUS_UNDER_WAY = 30 //进行中
        val STATUS_FINISH = 40 //已完成

        // 收款状态
        val PAY_STATUS_RECEIVE = 20 //款己收到

        // 寄出状态
        val STATUS_WAIT_RETURN = 1 //待返回
        val STATUS_RETURNED = 2 //已返回
    }
}
