/*
 * Binds one flat list of DayRecordBean rows to three layouts chosen by each row's item type: a
 * bank-card summary header, a per-day header and individual money records. The summary header
 * builds a three-column grid with a nested MoneyTypeAdapter, filled from the bean's unpaid,
 * deposit and device-deposit amounts. Record rows look at the view type of the next adapter
 * position to decide whether their divider shows.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo
import com.dortelix.chaseflower.ui.mineapiary.bean.DayRecordBean
import com.dortelix.chaseflower.ui.mineapiary.bean.MoneyTypeBean
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.initGridLayoutManager
import com.dortelix.chaseflower.util.time.DateUtils

class MoneyRecordAdapter : BaseMultiItemQuickAdapter<DayRecordBean, BaseViewHolder>(null) {
    init {
        // Each DayRecordBean's itemType must be one of these three constants so the base adapter
        // can pick its layout.
        addItemType(TYPE_BANK_CARD_HEADER, R.layout.adapter_header_bank_card)
        addItemType(TYPE_HEADER, R.layout.adapter_header_money_record)
        addItemType(TYPE_ITEM, R.layout.adapter_money_record)
    }

    override fun convert(helper: BaseViewHolder, item: DayRecordBean) {
        when (helper.itemViewType) {
            TYPE_HEADER -> {
                helper.setText(R.id.tv_data, item.receiptDate)
                // The pattern asks for thousands grouping and at most two decimals, while the
                // summary header asks for exactly two.
                val formatMoney = FlowerUtil.getFormatMoney(item.amount, "#,##0.##")
                helper.setText(R.id.tv_money, mContext.getString(R.string.receiver_money_header_format, formatMoney))
            }
            TYPE_ITEM -> {
                helper.setText(R.id.tv_name, item.title)
                helper.setText(R.id.tv_describe,item.desc)
                helper.setText(R.id.tv_data, DateUtils.getYyyyMmDd(item.receiptTime, "yyyy/MM/dd HH:mm"))
                val formatMoney = FlowerUtil.getFormatMoney(item.amount, "#,##0.##")
                helper.setText(R.id.tv_money, mContext.getString(R.string.receiver_money_item_format, formatMoney))

                // The divider shows only when the next position is another record, so the last
                // record before a day header or the end of the list shows none.
                helper.setVisible(R.id.divider_line, getItemViewType(helper.adapterPosition + 1) == TYPE_ITEM)
            }
            TYPE_BANK_CARD_HEADER -> {
                helper.setText(R.id.tv_total_amount, mContext.getString(R.string.receiver_total_amount_format,FlowerUtil.getFormatMoney(item.amount, "#,##0.00")) )
                helper.setText(R.id.tv_year, item.receiptDate)
                val bankCardInfo = item.bankCardInfo
                initBankCardInfoDesc(helper, bankCardInfo)

                // Runs on every bind of the summary header, so the nested grid is rebuilt each
                // time.
                initMoneyTypeRecycler(helper, item)
            }
        }
    }

    /**
     * Creates a fresh MoneyTypeAdapter per bind and lays the recycler out as a three-column grid;
     * the cell names come from the R.array.money_type resource.
     */
    private fun initMoneyTypeRecycler(helper: BaseViewHolder, day: DayRecordBean) {
        val adapter = MoneyTypeAdapter()
        val recycler = helper.getView<RecyclerView>(R.id.recycler_money_type)
        recycler.initGridLayoutManager(3)
        recycler.adapter = adapter

        val itemDecorationCount = recycler.itemDecorationCount
        // The view holder is recycled, so adding a decoration on every bind would stack dividers;
        // checking the count keeps exactly one.
        if (itemDecorationCount == 0) {
            val decoration = DividerItemDecoration(mContext, RecyclerView.HORIZONTAL)
            val decorationDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_line_divier_horizontal)
                    ?: throw NullPointerException()
            decoration.setDrawable(decorationDrawable)
            recycler.addItemDecoration(decoration)
        }

        val moneyTypeList = mutableListOf<MoneyTypeBean>()
        val moneyTypeArray = mContext.resources.getStringArray(R.array.money_type)
        // Amounts are matched to names by array position: 0 is unpaid, 1 deposit, 2 device
        // deposit, and any further entry shows 0.
        moneyTypeArray.forEachIndexed { index, s ->
            val amount = when (index) {
                0 -> day.unpaid
                1 -> day.deposit
                2 -> day.deviceDeposit
                else -> 0L
            }
            moneyTypeList.add(MoneyTypeBean(s,amount))
        }
        adapter.replaceData(moneyTypeList)
    }

    /**
     * If the real name, card number or bank name is empty, the method returns early and
     * tv_bank_card keeps the text and color it already has.
     */
    private fun initBankCardInfoDesc(helper: BaseViewHolder, bankCardInfo: BankCardInfo) {
        if (TextUtils.isEmpty(bankCardInfo.realName) ||
                TextUtils.isEmpty(bankCardInfo.cardNo) ||
                TextUtils.isEmpty(bankCardInfo.bankName)) {
            return
        }

        helper.setTextColor(R.id.tv_bank_card, ContextCompat.getColor(mContext, R.color.color_865229))

        val realName = bankCardInfo.realName
        // Only the first character of the name is kept, followed by one asterisk, so "Abc" becomes
        // "A*".
        val subName = realName.subSequence(0, 1)
        val userDesc = "$subName*"

        val bankCardNo = bankCardInfo.cardNo
        val formatBankCard = FlowerUtil.getFormatBankCard(bankCardNo)
        val bankCardDesc = mContext.getString(R.string.bank_card_desc_format, userDesc, bankCardInfo.bankName, formatBankCard)
        helper.setText(R.id.tv_bank_card, bankCardDesc)
    }

    companion object {
        /**
         * TYPE_ITEM is 0, header 1, bank-card header 2; these must match the itemType values set
         * on the beans.
         */
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 0
        const val TYPE_BANK_CARD_HEADER = 2
    }
}
