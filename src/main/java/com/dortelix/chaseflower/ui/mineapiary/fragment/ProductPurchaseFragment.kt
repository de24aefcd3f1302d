/*
 * Shows a fixed menu of purchase entries and fills three of their descriptions from one overview
 * request. getData builds the entries, and genAdapter loads them into listAdapter and routes
 * item-child clicks by position. processLogic sets up the list and then calls requestData. onNext
 * stores the response in overviewBean and rewrites the contract, order and money-record
 * descriptions through the position constants. The click handler reads overviewBean for the
 * contract status, and uses a default status when the response has not arrived.
 */
package com.dortelix.chaseflower.ui.mineapiary.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.fragment.base.MvcListFragment
import com.dortelix.chaseflower.ui.good.activity.GoodListActivity
import com.dortelix.chaseflower.ui.mineapiary.activity.MoneyRecordActivity
import com.dortelix.chaseflower.ui.mineapiary.activity.OrderListActivity
import com.dortelix.chaseflower.ui.mineapiary.adapter.MineApiaryItemAdapter
import com.dortelix.chaseflower.ui.mineapiary.bean.MineApiaryItemBean
import com.dortelix.chaseflower.ui.mineapiary.bean.PurchaseOverviewBean
import com.dortelix.chaseflower.ui.returnorder.activity.ReturnOrderListActivity
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.time.DateUtils
import com.dortelix.chaseflower.util.web.WebPageUtil
import com.dortelix.chaseflower.widget.divider.VerticalItemDecoration
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.FarmSubscriber
import com.global.farm.scaffold.util.UIUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 类: [ProductPurchaseFragment]
 * 功能描述: 产品与采购
 */
class ProductPurchaseFragment : MvcListFragment<MineApiaryItemBean>() {

    /**
     * These indices must match the order of the list that getData returns. The apply-purchase
     * entry is never added, so the order list is at 2 and the money record at 3, not 3 and 4.
     */
    private val positionContract = 0
    private val positionOrder = 2
    private val positionRecord = 3

    private val listAdapter = MineApiaryItemAdapter()

    /**
     * Stays null until the first overview response; the contract click checks for that.
     */
    private var overviewBean: PurchaseOverviewBean? = null

    /**
     * Pull-to-refresh is turned off, and the overview is requested only once, here.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        super.processLogic(savedInstanceState)

        listAdapter.isBeeFarm = false

        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)

        // Items are separated by 8dp white gaps, and setHasTopDivider adds one above the first
        // item too.
        val drawable = VerticalItemDecoration(UIUtil.dp2px(8f), ContextCompat.getColor(context!!, R.color.white))
        drawable.setHasTopDivider(true)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(drawable)

        requestData()
    }

    private fun requestData(){
        // bindUntilEvent ends the subscription at DESTROY, so onNext never runs on a destroyed
        // fragment. Results are observed on the main thread because onNext changes adapter items.
        createObservable()
            .compose<PurchaseOverviewBean>(bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FarmSubscriber<PurchaseOverviewBean>(context, false){
                override fun onNext(t: PurchaseOverviewBean) {
                    super.onNext(t)

                    overviewBean = t

                    // The !! assumes genAdapter has already filled listAdapter from getData. An
                    // empty adapter at this point would throw.
                    val contractBean = listAdapter.getItem(positionContract)!!
                    // A createTime of 0 or less counts as no contract. In that case a fixed text
                    // is shown instead of a formatted date.
                    if (t.contract.createTime > 0){
                        contractBean.desc = getString(R.string.contract_create_time_format, DateUtils.getYyyyMmDd(t.contract.createTime))
                    } else {
                        contractBean.desc = getString(R.string.no_contract_create_time)
                    }

                    val orderBean = listAdapter.getItem(positionOrder)!!
                    // Honey and pollen amounts both use the pattern "##0.##", so the output has at
                    // most two decimal places.
                    orderBean.desc = getString(R.string.purchase_sold_format,
                        FlowerUtil.getFormatDouble(t.order.honeyNum, "##0.##"),
                        FlowerUtil.getFormatDouble(t.order.pollenNum, "##0.##"))

                    val recordBean = listAdapter.getItem(positionRecord)!!
                    recordBean.desc = getString(R.string.purchase_money_record_format,
                        FlowerUtil.getFormatMoney(t.amount.unpaid),
                        FlowerUtil.getFormatMoney(t.amount.yearTotal))

                    // The changed bean is passed as the payload, so only these three rows are
                    // redrawn.
                    listAdapter.notifyItemChanged(positionContract, contractBean)
                    listAdapter.notifyItemChanged(positionOrder, orderBean)
                    listAdapter.notifyItemChanged(positionRecord, recordBean)
                }
            })
    }

    private fun createObservable(): Observable<PurchaseOverviewBean>{
        // The params object is sent empty; the request needs no arguments.
        val params = ApiParams()
        return ApiEngine.getInstance().getProxy(MineApiaryApi::class.java)
            .fetchPurchaseOverview("https://gateway.trade-api.example/fc-trade/mobile/friend/overview/purchase", params)
    }

    override fun genRecyclerView(): RecyclerView {
        return view!!.findViewById(R.id.recycler_view)
    }

    override fun genSmartRefreshLayout(): SmartRefreshLayout {
        return view!!.findViewById(R.id.refresh_layout)
    }

    override fun genAdapter(): BaseQuickAdapter<MineApiaryItemBean, BaseViewHolder> {
        // The adapter gets the static entries here, so it has items before any overview response
        // is applied.
        listAdapter.replaceData(getData())

        // Clicks are handled by position, not by item content. Reordering getData means updating
        // both this when and the position constants.
        listAdapter.setOnItemChildClickListener { _, _, position ->
            when (position){
                0 -> {// 契约信息
                    // If no response has arrived, or the contract status is empty, the literal
                    // "10" is sent as the status.
                    val status = if (overviewBean != null && !TextUtils.isEmpty(overviewBean!!.contract.status)){
                        overviewBean!!.contract.status
                    } else {
                        "10"
                    }
                    WebPageUtil.goToWebPage(mActivity, "https://share.contract-web.example/contractbee/contract-list?status=$status")
                }

                // Position 1 is the weight-price entry, and clicking it opens the goods list.
                1 -> {
                    GoodListActivity.startMe(mActivity)
                }

                2 -> {// 订单列表
                    OrderListActivity.startMe(context!!)
                }

                3 -> {// 钱款记录
                    MoneyRecordActivity.startMe(context!!)
                }

                4 -> {// 退货订单
                    ReturnOrderListActivity.startMe(mActivity)
                }
            }
        }

        return listAdapter
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.fragment_beehive_manage
    }

    /**
     * Returns null because the rows come from getData and not from a list request.
     */
    override fun getRequestObservable(): Observable<MutableList<MineApiaryItemBean>>? {
        return null
    }

    private fun getData(): MutableList<MineApiaryItemBean>{
        val list = ArrayList<MineApiaryItemBean>()
        var bean = MineApiaryItemBean(
            getString(R.string.contract_info),
            "",
            getString(R.string.contract_info_remark))
        bean.tagResId = R.mipmap.product_contract
        list.add(bean)

        // 采购申请项已构建但不加入列表
        bean = MineApiaryItemBean(
            getString(R.string.apply_purchase),
            getString(R.string.apply_purchase_desc),
            getString(R.string.apply_purchase_remark))
        bean.tagResId = R.mipmap.product_apply_buy

        // The bean is reassigned here without list.add, so the apply-purchase entry is dropped.
        bean = MineApiaryItemBean(
            getString(R.string.weight_price),
            getString(R.string.weight_price_desc),
            getString(R.string.weight_price_remark))
        bean.tagResId = R.mipmap.product_weight_price
        list.add(bean)

        bean = MineApiaryItemBean(
            getString(R.string.order_list),
            "",
            getString(R.string.order_list_remark))
        bean.tagResId = R.mipmap.product_order
        list.add(bean)

        bean = MineApiaryItemBean(
            getString(R.string.money_item),
            "",
            getString(R.string.money_item_remark))
        bean.tagResId = R.mipmap.product_money_record
        list.add(bean)

        // The return-goods entry is the fifth item, so it lands at index 4, which is the last case
        // of the click handler.
        bean = MineApiaryItemBean(
            getString(R.string.goods_return_str),
            getString(R.string.return_failure_str),
            getString(R.string.return_money_str))
        bean.tagResId = R.mipmap.icon_return_goods
        list.add(bean)

        return list
    }

}
