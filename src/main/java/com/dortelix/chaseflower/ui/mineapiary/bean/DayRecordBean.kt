package com.dortelix.chaseflower.ui.mineapiary.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One receipt of the payment records (`/fc-trade/mobile/friend/pay-apply/receipt`), or a month's
 * header row (itemType 1: month and total), or the bank-card header (the year's totals and the
 * card).
 */
class DayRecordBean : MultiItemEntity {
    override var itemType: Int = 0
    var title: String? = null
    var desc: String? = null
    var receiptTime: Long = 0
    var receiptDate: String? = null
    var amount: Long = 0
    var deposit: Long = 0
    var unpaid: Long = 0
    var deviceDeposit: Long = 0
    var bankCardInfo: BankCardInfo = BankCardInfo()
}
