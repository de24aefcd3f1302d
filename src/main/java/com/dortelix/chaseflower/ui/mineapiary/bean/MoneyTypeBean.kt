package com.dortelix.chaseflower.ui.mineapiary.bean

/**
 * 款项记录类型
 */
data class MoneyTypeBean(
    val name: String,
    val amount: Long
)
