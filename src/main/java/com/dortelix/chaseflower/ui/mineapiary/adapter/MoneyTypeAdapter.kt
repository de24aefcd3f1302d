/*
 * Shows one money category per grid cell, with its name and an amount formatted to two decimals,
 * for the summary grid built by MoneyRecordAdapter.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.mineapiary.bean.MoneyTypeBean
import com.dortelix.chaseflower.util.FlowerUtil

class MoneyTypeAdapter :BaseQuickAdapter<MoneyTypeBean, BaseViewHolder>(R.layout.adapter_money_type) {
    override fun convert(helper: BaseViewHolder, item: MoneyTypeBean) {
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_amount, FlowerUtil.getFormatMoney(item.amount, "#,##0.00"))
    }

}
