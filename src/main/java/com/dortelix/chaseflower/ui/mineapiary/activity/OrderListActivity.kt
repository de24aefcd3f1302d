/*
 * Shows a paged, pull-to-refresh list of purchase orders with a date filter and an order-status
 * filter above it. The base paging class drives loading: getRequestObservable sends the shared
 * apiParams map, and each returned page goes through flatMapResult, which flattens grouped entries
 * into one list of header and order rows for OrderListAdapter. The filter fragment's callbacks
 * write or remove keys in apiParams and then call autoRefresh, so the next request carries the new
 * filters. An EventBus subscription, registered in initView and released in onDestroy, also
 * reloads the list when a matching notification arrives.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.FlatMapPageListActivity
import com.dortelix.chaseflower.api.OrderApi
import com.dortelix.chaseflower.bean.CodeBean
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.fragment.FilterManageFragment
import com.dortelix.chaseflower.fragment.OnSelectFilterListener
import com.dortelix.chaseflower.fragment.bean.FilterItemBean
import com.dortelix.chaseflower.ui.filter.bean.FilterTimeBean
import com.dortelix.chaseflower.ui.filter.fragment.FilterTimeFragment
import com.dortelix.chaseflower.ui.mineapiary.adapter.OrderListAdapter
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderPageBean
import com.dortelix.chaseflower.ui.shakeapply.fragment.FilterOrderStatusFragment
import com.dortelix.chaseflower.util.FlowerUtil
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.net.api.ApiEngine
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_order_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListActivity : FlatMapPageListActivity<OrderPageBean, OrderPageBean.OrdersBean>() {

    companion object {
        /**
         * No extras are put on the intent, so the list always opens with no filters applied.
         */
        fun startMe(context: Context) {
            val intent = Intent(context, OrderListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * These type ids link each FilterItemBean built in genFilterViewList to its branch in onReset
     * and onSelect, so the two values must stay distinct.
     */
    private var FILTER_TYPE_TIME = 0
    private val FILTER_TYPE_STATUS = 1

    /**
     * Assigned in genAdapter and read later by the item click listener.
     */
    private lateinit var orderListAdapter: OrderListAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // This call pairs with the unregister in onDestroy; without it, onEventMainThread is never
        // delivered.
        EventBus.getDefault().register(this)
        // The base title bar is hidden because this layout supplies its own title view and back
        // button.
        setTitleLayoutVisible(false)
        tv_title_center.setText(R.string.order_list)

    }

    override fun processLogic(savedInstanceState: Bundle?) {
        super.processLogic(savedInstanceState)
        initFilterFragment()
    }


    private fun initFilterFragment() {
        val filterManageFragment = Fragment.instantiate(this, FilterManageFragment::class.java.name) as FilterManageFragment
        // FragmentTransaction.commit runs asynchronously, so the fragment gets its filter list and
        // listener below before it is attached.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, filterManageFragment).commit()
        filterManageFragment.initFilterViewList(genFilterViewList())
        filterManageFragment.setFilterListener(object : OnSelectFilterListener {
            // Only the keys owned by the reset filter are removed, so the other filter stays
            // applied; the two date keys are always removed together.
            override fun onReset(itemBean: FilterItemBean) {
                when (itemBean.type) {
                    FILTER_TYPE_TIME -> {
                        apiParams.remove("startDate")
                        apiParams.remove("endDate")
                    }
                    FILTER_TYPE_STATUS -> {
                        apiParams.remove("status")
                    }
                }
                refreshlayout.autoRefresh()
            }

            override fun onSelect(itemBean: FilterItemBean, bundle: Bundle) {
                when (itemBean.type) {
                    FILTER_TYPE_TIME -> {
                        // The time filter returns a FilterTimeBean under "data"; both dates are
                        // written and replace any earlier values.
                        val filterTimeBean = bundle.getSerializable("data") as FilterTimeBean
                        apiParams.with("startDate", filterTimeBean.startTime)
                        apiParams.with("endDate", filterTimeBean.endTime)
                    }
                    FILTER_TYPE_STATUS -> {

                        // The status filter returns a list of CodeBean; only each code is kept,
                        // and FlowerUtil.getListContent combines them into the single "status"
                        // value.
                        val codeList = mutableListOf<Any>()
                        for (codeBean in bundle.getSerializable("data") as ArrayList<CodeBean>) {
                            codeList.add(codeBean.code)
                        }
                        apiParams.with("status", FlowerUtil.getListContent(codeList))

                    }

                }
                // autoRefresh reloads the list through the base class, so the request uses the
                // updated apiParams.
                refreshlayout.autoRefresh()
            }

            // Cancelling leaves apiParams unchanged and does not reload.
            override fun onCancel(itemBean: FilterItemBean, hasSelectData: Boolean) {
            }


        })
    }


    /**
     * Each entry binds a filter type to its header row views and to the fragment class opened for
     * it; entries are added date first, then status.
     */
    private fun genFilterViewList(): List<FilterItemBean> {
        val filterItemBeanList = mutableListOf<FilterItemBean>()

        val dateFilter = FilterItemBean(FILTER_TYPE_TIME, ll_date
                , FilterTimeFragment::class.java.name).apply {
            nameTextView = tv_date
            tagImageView = iv_date
        }

        val statusFilter = FilterItemBean(FILTER_TYPE_STATUS, ll_status
                , FilterOrderStatusFragment::class.java.name).apply {
            nameTextView = tv_status
            tagImageView = iv_status
        }

        filterItemBeanList.add(dateFilter)
        filterItemBeanList.add(statusFilter)
        return filterItemBeanList
    }


    override fun setListener() {
        super.setListener()
        // The back image closes the activity.
        setOnClick(img_back, Consumer<Any> {
            finish()
        })
    }


    /**
     * Returning true turns on the base class's footer option.
     */
    override fun getFooterEnable(): Boolean {
        return true
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_order_list
    }

    override fun genRecyclerView(): RecyclerView {

        // Pins the date header rows (item type 1) while scrolling
        val sectionItemDecoration =
                PinnedHeaderItemDecoration.Builder(1)
                        .create()
        recycleview.addItemDecoration(sectionItemDecoration)
        return recycleview
    }

    override fun genSmartRefreshLayout(): SmartRefreshLayout {
        return refreshlayout
    }

    override fun genAdapter(): BaseQuickAdapter<OrderPageBean.OrdersBean, BaseViewHolder> {
        orderListAdapter = OrderListAdapter()
        // The position indexes the adapter data directly, and that data holds both header and
        // order rows produced by flatMapResult.
        orderListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val ordersBean = orderListAdapter.data[position]
            // Only order rows (item type 0) open the detail page
            if (ordersBean?.itemType == 0) {
                OrderDetailActivity.startMe(this@OrderListActivity, ordersBean.orderNo)
            }

        }

        return orderListAdapter
    }

    override fun getRequestObservable(): Observable<PageBean<OrderPageBean>> {
        // apiParams carries the filter keys written by the listener in initFilterFragment.
        return ApiEngine.getInstance().getProxy(OrderApi::class.java)
                .fetchOrderList("https://gateway.example/fc-trade/mobile/friend/purchase-order/page-list", apiParams)
    }

    /**
     * For example, a page with two entries holding 3 and 2 orders yields 7 rows: header, 3 orders,
     * header, 2 orders. Each header copies acquisitionDate, price and weight from its entry so the
     * adapter can show them on the pinned row.
     */
    override fun flatMapResult(result: PageBean<OrderPageBean>): List<OrderPageBean.OrdersBean> {
        val lists = mutableListOf<OrderPageBean.OrdersBean>()
        // Each page entry becomes a header row followed by its orders
        result.source.forEach {
            val ordersBean = OrderPageBean.OrdersBean().apply {
                itemType = 1
                acquisitionDate = it.acquisitionDate
                price = it.price
                weight = it.weight
            }
            lists.add(ordersBean)
            val ordersBeanList = it.orders
            lists.addAll(ordersBeanList)
        }


        return lists
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events reaching a destroyed activity whose views no longer
        // exist.
        EventBus.getDefault().unregister(this)
    }


    /**
     * MAIN delivery lets autoRefresh touch views. Only the notifyType "status_change_success"
     * triggers a reload, and every other FarmNotifyBean is ignored; TextUtils.equals also copes
     * with a null notifyType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        if (TextUtils.equals("status_change_success", notifyBean.notifyType)) {
            refreshlayout.autoRefresh()
        }
    }


}
