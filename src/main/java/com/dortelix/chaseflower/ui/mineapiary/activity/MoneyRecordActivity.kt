/*
 * Shows the current year's money receipts as a list of month section rows, each followed by that
 * month's day records, under a header with the yearly total, the bank card and a three-column
 * breakdown by money type. getRequestObservable combines the receipt summary with the user's bank
 * card info into one MoneyRecordSummaryBean. The list base class turns that bean into rows through
 * flatMapResult, which also refills the header as a side effect. The header view is built once in
 * processLogic and refilled on each load, so recordAdapter from genAdapter must already exist when
 * initBankHeader runs.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.FlatMapListActivity
import com.dortelix.chaseflower.api.OrderApi
import com.dortelix.chaseflower.api.UserApi
import com.dortelix.chaseflower.ui.mineapiary.adapter.MoneyRecordAdapter
import com.dortelix.chaseflower.ui.mineapiary.adapter.MoneyTypeAdapter
import com.dortelix.chaseflower.ui.mineapiary.bean.BankCardInfo
import com.dortelix.chaseflower.ui.mineapiary.bean.DayRecordBean
import com.dortelix.chaseflower.ui.mineapiary.bean.MoneyRecordSummaryBean
import com.dortelix.chaseflower.ui.mineapiary.bean.MoneyTypeBean
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.initGridLayoutManager
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_simple_list.*

import java.util.Calendar

class MoneyRecordActivity : FlatMapListActivity<MoneyRecordSummaryBean, DayRecordBean>() {

    companion object {
        fun startMe(context: Context) {
            context.startActivity(Intent(context, MoneyRecordActivity::class.java))
        }

    }

    private lateinit var headerViewHolder: BaseViewHolder
    private lateinit var recordAdapter: MoneyRecordAdapter


    override fun processLogic(savedInstanceState: Bundle?) {
        super.processLogic(savedInstanceState)
        setTitleLayoutVisible(false)

        // Keeps rows of view type 1 pinned at the top while scrolling, which matches the itemType
        // = 1 given to month rows in flatMapResult.
        recycler_view.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).create())

        tv_title_center.text = getString(R.string.money_record)
        // The title bar from the base class is hidden, so this back button in the layout is the
        // only way to close the screen from the top.
        setOnClick(img_back, Consumer<Any> {
            finish()
        })
        initEmpty()
        initBankHeader()
    }

    private fun initEmpty() {
        this.setCustomEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_layout_money_record, null))
    }

    /**
     * zipWith emits only after both requests have emitted, and an error from either one fails the
     * whole load.
     */
    override fun getRequestObservable(): Observable<MoneyRecordSummaryBean> {

        val year = Calendar.getInstance().get(Calendar.YEAR)
        // apiParams is an inherited field, so each reload overwrites the same "year" key instead
        // of adding a new one.
        apiParams.put("year", year)

        // Attach the bank card info to the summary once both requests complete
        return ApiEngine
                .getInstance()
                .getProxy(OrderApi::class.java)
                .fetchMoneyRecordList("https://gateway.apiary.example/fc-trade/mobile/friend/pay-apply/receipt", apiParams).zipWith(
                        ApiEngine
                                .getInstance()
                                .getProxy(UserApi::class.java)
                                .getUserBankInfo("https://gateway.apiary.example/fc-bee/mobile/fc-user/bank-info", ApiParams()),

                        BiFunction<MoneyRecordSummaryBean, BankCardInfo, MoneyRecordSummaryBean>
                        { t1, t2 ->
                            t1.bankCardInfo = t2
                            t1
                        })
    }

    private fun initBankHeader() {
        val headerView = LayoutInflater.from(this).inflate(R.layout.adapter_header_bank_card, null)

        // The holder is kept so that initHeaderData can refill this same view on every refresh
        // without inflating it again.
        headerViewHolder = BaseViewHolder(headerView)
        // This throws if recordAdapter is still uninitialized, so genAdapter has to run first.
        recordAdapter.addHeaderView(headerView)
    }


    private fun initHeaderData(summary: MoneyRecordSummaryBean) {
        // A DayRecordBean is reused here only to carry the summary's values into the header views.
        val dayRecordBean = DayRecordBean().apply {
            amount = summary.total
            bankCardInfo = summary.bankCardInfo
            receiptDate = getString(R.string.year_format, summary.year)
            deposit = summary.deposit
            unpaid = summary.unpaid
            deviceDeposit = summary.deviceDeposit
        }

        val receiver_total_amount_format = getString(R.string.receiver_total_amount_format, FlowerUtil.getFormatMoney(dayRecordBean.amount, "#,##0.00"))
        headerViewHolder.setText(R.id.tv_total_amount, receiver_total_amount_format)
        headerViewHolder.setText(R.id.tv_year, dayRecordBean.receiptDate)

        val bankInfo = dayRecordBean.bankCardInfo
        initBankCardInfoDesc(headerViewHolder, bankInfo)
        initMoneyTypeRecycler(headerViewHolder, dayRecordBean)

    }

    /**
     * This runs on every load and sets a new adapter each time.
     */
    private fun initMoneyTypeRecycler(helper: BaseViewHolder, item: DayRecordBean) {
        val moneyTypeRecord = MoneyTypeAdapter()

        val recycler: RecyclerView = helper.getView(R.id.recycler_money_type)
        recycler.initGridLayoutManager(3)
        recycler.adapter = moneyTypeRecord
        val decorationCount = recycler.itemDecorationCount
        // The check stops repeated refreshes from stacking another divider onto the same grid.
        if (decorationCount == 0) {
            val divider = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
            val verticalDrawable = ContextCompat.getDrawable(this, R.drawable.shape_line_divier_horizontal)
            // The !! throws if the drawable cannot be loaded.
            divider.setDrawable(verticalDrawable!!)
            recycler.addItemDecoration(divider)
        }
        val data = ArrayList<MoneyTypeBean>()
        val moneyTypeArray = StringUtils.getStringArray(R.array.money_type)
        // Values are matched to the string array by position: index 0 gets unpaid, 1 gets deposit
        // and 2 gets deviceDeposit. Any further entries show 0.
        moneyTypeArray.forEachIndexed { index, value ->
            val itemMoney = when (index) {
                0 -> item.unpaid
                1 -> item.deposit
                2 -> item.deviceDeposit
                else -> 0L
            }
            val moneyType = MoneyTypeBean(value, itemMoney)
            data.add(moneyType)
        }


        moneyTypeRecord.replaceData(data)

    }


    /**
     * If any of the three fields is empty, the card text and color are left as they were, either
     * as in the layout or from an earlier load.
     */
    private fun initBankCardInfoDesc(helper: BaseViewHolder, bankInfo: BankCardInfo) {

        if (!TextUtils.isEmpty(bankInfo.realName) && !TextUtils.isEmpty(bankInfo.cardNo) && !TextUtils.isEmpty(bankInfo.bankName)) {
            helper.setTextColor(R.id.tv_bank_card, ContextCompat.getColor(this, R.color.color_865229))
            // Only the first character of the name is kept. For example, a realName of "Lee" is
            // shown as "L*".
            val name = bankInfo.realName.subSequence(0, 1).toString() + "*"
            val bankNo = FlowerUtil.getFormatBankCard(bankInfo.cardNo)

            helper.setText(R.id.tv_bank_card, getString(R.string.bank_card_desc_format, name, bankInfo.bankName, bankNo))
        }
    }

    override fun genRecyclerView(): RecyclerView {
        return recycler_view
    }

    override fun genSmartRefreshLayout(): SmartRefreshLayout {
        return refresh_layout
    }

    override fun getFooterView(): View {
        val footerView = super.getFooterView()
        val viewFooter = footerView.findViewById<View>(R.id.footer_view)
        // The footer's color is chosen from the adapter's item count at the moment the footer is
        // requested, and that count includes header and empty views.
        viewFooter.setBackgroundColor(if (recordAdapter.itemCount > 1)
            ContextCompat.getColor(this, R.color.color_F8F9FA) else ContextCompat.getColor(this, R.color.white))

        return footerView;
    }

    override fun genAdapter(): BaseQuickAdapter<DayRecordBean, BaseViewHolder> {
        recordAdapter = MoneyRecordAdapter()
        // This lets the bank header stay visible together with the custom empty view when there
        // are no records.
        recordAdapter.isHeaderAndEmpty = true
        return recordAdapter
    }

    /**
     * Each month becomes one section row of type 1 holding its total, followed by its day records.
     * For example, months with 3 records and with null records give 3 + 1 + 1 = 5 rows.
     */
    override fun flatMapResult(result: MoneyRecordSummaryBean): List<DayRecordBean> {
        initHeaderData(result)
        val dataList = ArrayList<DayRecordBean>()
        result.records.datas.forEach {
            val item = DayRecordBean().apply {
                amount = it.total
                receiptDate = it.month
                itemType = 1
            }
            dataList.add(item)
            // A month with null records still adds its section row, but no day rows follow it.
            it.records?.run {
                dataList.addAll(this)
            }
        }


        return dataList
    }

    override fun getFooterEnable(): Boolean {
        return true
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_simple_list
    }
}
