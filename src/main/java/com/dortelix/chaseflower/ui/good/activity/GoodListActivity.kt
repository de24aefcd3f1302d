/*
 * Shows a paged list of goods grouped under date headers and filtered by purchase time and status.
 * A FilterManageFragment hosts the two filter entries built by genFilterViewList. Its listener
 * writes or removes keys in apiParams and then calls refreshlayout.autoRefresh, so the next
 * request from getRequestObservable carries the new filters. flatMapResult flattens each returned
 * page into header rows (itemType 1) that hold a date's totals, each followed by that date's
 * product rows (itemType 0). The pinned decoration keeps the current header visible, and only
 * product rows open GoodDetailActivity.
 */
package com.dortelix.chaseflower.ui.good.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.FlatMapPageListActivity
import com.dortelix.chaseflower.api.GoodApi
import com.dortelix.chaseflower.bean.CodeBean
import com.dortelix.chaseflower.fragment.FilterManageFragment
import com.dortelix.chaseflower.fragment.OnSelectFilterListener
import com.dortelix.chaseflower.fragment.bean.FilterItemBean
import com.dortelix.chaseflower.ui.filter.bean.FilterTimeBean
import com.dortelix.chaseflower.ui.filter.fragment.FilterTimeFragment
import com.dortelix.chaseflower.ui.good.adapter.GoodListAdapter
import com.dortelix.chaseflower.ui.good.bean.GoodBean
import com.dortelix.chaseflower.ui.good.bean.GoodListBean
import com.dortelix.chaseflower.ui.good.fragment.GoodStatusFilterFragment
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.ui.widget.MediumTextView
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.net.api.ApiEngine
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_good_list_layout.*
import kotlinx.android.synthetic.main.header_farmcount_4bottom_layout.view.*

class GoodListActivity : FlatMapPageListActivity<GoodListBean, GoodBean>() {

    // These type ids tie each FilterItemBean to its branch in onReset and onSelect, so the two
    // values must stay distinct.
    private var FILTER_TYPE_TIME = 0
    private val FILTER_TYPE_STATUS = 1

    private var mTvCount: TextView? = null

    private lateinit var goodsListAdapter: GoodListAdapter
    private lateinit var countView: View

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<MediumTextView>(R.id.tv_title_center).setText(R.string.weight_price_str)
        // Inflated with no parent; mTvCount is taken from this header layout.
        countView = LayoutInflater.from(this).inflate(R.layout.header_farmcount_4bottom_layout, null)
        mTvCount =
                countView.tv_farm_count_4bottom
        getDefaultEmptyView().setTextResId(R.string.empty_goods_list)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        super.processLogic(savedInstanceState)
        // The default title bar is hidden; this layout has its own back button, img_view.
        setTitleLayoutVisible(false)
        initFilterFragment()
    }

    private fun initFilterFragment() {

        val filterFragment = Fragment.instantiate(this, FilterManageFragment::class.java.name) as FilterManageFragment
        // This replaces whatever is in fragment_container, so calling it again swaps in a fresh
        // filter fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, filterFragment).commit()

        filterFragment.initFilterViewList(genFilterViewList())
        filterFragment.setFilterListener(object : OnSelectFilterListener {
            // Only the keys of the reset filter are removed, so the other filter stays in effect
            // for the reload.
            override fun onReset(itemBean: FilterItemBean) {

                when (itemBean.type) {
                    // Both date bounds are dropped together, so no half-open range is left behind.
                    FILTER_TYPE_TIME -> {
                        apiParams.remove("purchaseDateStart")
                        apiParams.remove("purchaseDateEnd")
                    }
                    FILTER_TYPE_STATUS -> {
                        apiParams.remove("status")
                    }
                }

                // Starts a refresh so the list reloads with the changed apiParams.
                refreshlayout.autoRefresh()
            }

            override fun onSelect(itemBean: FilterItemBean, bundle: Bundle) {

                when (itemBean.type) {
                    FILTER_TYPE_TIME -> {
                        // The filter fragment must put a FilterTimeBean under "data"; any other
                        // type makes this cast throw.
                        val filterTimeBean = bundle.getSerializable("data") as FilterTimeBean
                        apiParams.with("purchaseDateStart", filterTimeBean.startTime)
                        apiParams.with("purchaseDateEnd", filterTimeBean.endTime)
                    }
                    FILTER_TYPE_STATUS -> {
                        // Each selected CodeBean adds its code. For example, codes 1 and 3 become
                        // a two-element list passed to FlowerUtil.getListContent, and its result
                        // is sent as status.
                        val fishTypeList = bundle.getSerializable("data") as ArrayList<CodeBean>
                        val module_fish_type = mutableListOf<Any>()
                        fishTypeList.forEach {
                            module_fish_type.add(it.code)
                        }
                        apiParams.with("status", FlowerUtil.getListContent(module_fish_type))
                    }
                }

                refreshlayout.autoRefresh()
            }

            // Cancelling leaves apiParams untouched and does not reload.
            override fun onCancel(itemBean: FilterItemBean, hasSelectData: Boolean) {
            }
        })
    }

    private fun genFilterViewList(): MutableList<FilterItemBean> {
        val list = mutableListOf<FilterItemBean>()

        // Each entry binds a filter type, and the fragment class it opens, to its layout, text and
        // image views; the list puts time before status.
        val goodsTime = FilterItemBean(FILTER_TYPE_TIME, ll_date, FilterTimeFragment::class.java.name).apply {
            this.nameTextView = tv_date
            this.tagImageView = iv_date
        }

        val goodsStatus = FilterItemBean(FILTER_TYPE_STATUS, ll_status, GoodStatusFilterFragment::class.java.name).apply {
            this.nameTextView = tv_status
            this.tagImageView = iv_status
        }

        list.add(goodsTime)
        list.add(goodsStatus)


        return list
    }

    override fun setListener() {
        super.setListener()

        setOnClick(R.id.img_view, Consumer {
            finish()
        })

    }

    override fun genRecyclerView(): RecyclerView {
        val headersCount = 1
        // The builder argument 1 is the view type to pin, and it matches the itemType set on
        // header rows in flatMapResult.
        val pinnedHeaderItemDecoration = PinnedHeaderItemDecoration.Builder(headersCount).create()
        recycleview.addItemDecoration(pinnedHeaderItemDecoration)
        return recycleview
    }

    override fun genSmartRefreshLayout(): SmartRefreshLayout {
        return refreshlayout
    }

    override fun getRequestObservable(): Observable<PageBean<GoodListBean>> {
        // apiParams is read at call time, so filter changes apply to the next request.
        return ApiEngine.getInstance().getProxy(GoodApi::class.java).fetchGoodList("https://gateway.example/fc-trade/mobile/friend/product/list", apiParams)
    }

    // Example: a page with two dates holding three and two products gives seven rows: header,
    // three products, header, two products.
    override fun flatMapResult(result: PageBean<GoodListBean>?): List<GoodBean> {
        val mixedList = mutableListOf<GoodBean>()
        result!!.source.forEach {
            val sectionData = GoodBean()
            // A header row gets only the date and the two totals; its other fields are left unset.
            sectionData.itemType = 1
            sectionData.totalWeight = it.totalWeight
            sectionData.totalAmount = it.totalAmount
            sectionData.date = it.date
            mixedList.add(sectionData)
            it.productList!!.forEach {
                // Product rows are set to 0 explicitly, so none of them is treated as a header.
                it.itemType = 0
                mixedList.add(it)
            }
        }
        return mixedList
    }

    override fun genAdapter(): BaseQuickAdapter<GoodBean, BaseViewHolder> {
        goodsListAdapter = GoodListAdapter()

        goodsListAdapter.setOnItemClickListener { _, _, position ->
            val item = goodsListAdapter.getItem(position)
            // Header rows and null items are ignored; only a product row opens its detail by id.
            if (item != null && item.itemType == 0) {
                GoodDetailActivity.startMe(this, item.id)
            }
        }
        return goodsListAdapter
    }

    override fun getFooterEnable(): Boolean {
        return true
    }

    override fun getRootLayoutResID() = R.layout.activity_good_list_layout

    companion object {
        fun startMe(context: Context) {
            context.startActivity(Intent(context, GoodListActivity::class.java))
        }
    }

}
