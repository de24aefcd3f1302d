/*
 * Lists return orders page by page under five status tabs. initView builds the tab titles, and
 * initMagicContent wires them into a MagicIndicator, where a tab click stores currentIndex and
 * starts a refresh. Each refresh calls getRequestObservable, which maps currentIndex to a "status"
 * entry in the presenter's shared apiParams before requesting the page list. onGetNext adds a
 * spacer header when a non-empty first page arrives. Tapping a row opens ReturnOrderDetailActivity
 * for that order's id.
 */
package com.dortelix.chaseflower.ui.returnorder.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.list.MvpTitleSamplePageActivity
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPageSamplePresenter
import com.dortelix.chaseflower.api.ReturnOrderApi
import com.dortelix.chaseflower.constant.ReturnOrderConstant
import com.dortelix.chaseflower.ui.returnorder.adapter.ReturnOrderListAdapter
import com.dortelix.chaseflower.ui.returnorder.bean.ReturnOrderBean
import com.dortelix.ui.indicator.adapter.IndicatorNavigatorAdatper
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.net.api.ApiEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

import io.reactivex.Observable

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ReturnOrderListActivity : MvpTitleSamplePageActivity<ReturnOrderBean>() {


    companion object{
        fun startMe(context: Context){
            context.startActivity(Intent(context, ReturnOrderListActivity::class.java))
        }
    }
    override fun getRootLayoutResID(): Int {
        return R.layout.common_magic_refresh_layout
    }

    /**
     * Titles in tab order. Their positions are the indexes that getRequestObservable maps to
     * status filters, so a reorder here must be matched there.
     */
    private val mStatusTabData = mutableListOf<String>()

    override fun processLogic(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleStr(R.string.good_return_str)
        mStatusTabData.add(getString(R.string.all_status))
        mStatusTabData.add(getString(R.string.wait_status_str))
        mStatusTabData.add(getString(R.string.wait_audit_status))
        mStatusTabData.add(getString(R.string.under_way_status))
        mStatusTabData.add(getString(R.string.finish_status))

        initMagicContent()
        mPresenter.setUpRecycleView()
    }

    /**
     * With no titles this returns early and leaves the indicator without a navigator.
     */
    private fun initMagicContent(){
        if(mStatusTabData.isEmpty()){
            return
        }
        val adatper = IndicatorNavigatorAdatper()

        mStatusTabData.forEach {
            adatper.addTitle(it)
        }
        adatper.setIPagerTitleViewType(1)
        adatper.setLinePagerIndicatorType(1)
        adatper.setYOffset(0)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adjustMode = true
        commonNavigator.adapter = adatper
        adatper.setIPagerTitleViewClick(object : IndicatorNavigatorAdatper.IPagerTitleViewClick {
            override fun setChooseIpageTitle(index: Int) {
                // Tabs only switch while no refresh is running
                if(findViewById<SmartRefreshLayout>(R.id.refresh_layout).state == RefreshState.None){
                    findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(index)
                    currentIndex = index
                    startRefresh()
                }
            }
        })

        findViewById<MagicIndicator>(R.id.magic_indicator).apply {
            navigator = commonNavigator
        }
        // Highlights the tab at currentIndex at startup, so the indicator matches the filter that
        // the first request will use.
        findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(currentIndex)
    }

    /**
     * Starts at 1, the wait_status_str tab, so the first load filters by STATUS_WAIT_SURE instead
     * of showing all orders.
     */
    private var currentIndex = 1

    override fun genRecyclerView(): RecyclerView {
        return findViewById(R.id.recycler_view)
    }

    override fun genSmartRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.refresh_layout)
    }

    private lateinit var mAdapter : ReturnOrderListAdapter
    override fun genAdapter(): BaseQuickAdapter<ReturnOrderBean, BaseViewHolder> {
        mAdapter = ReturnOrderListAdapter()
        mAdapter.setHeaderAndEmpty(false)
        // The item is looked up by position, and the let skips navigation when getItem returns
        // null.
        mAdapter.setOnItemClickListener{_,_,position ->

          val bean =   mAdapter.getItem(position)

            bean?.let {
                ReturnOrderDetailActivity.startMe(this,it.orderId)
            }
        }
        return mAdapter
    }

    /**
     * apiParams persists between requests, so index 0 must remove "status" explicitly or the
     * previous tab's filter would stay. For example, going from tab 2 to tab 0 drops
     * STATUS_WAIT_AUDIT so all orders come back. An index outside 0..4 keeps whatever status was
     * set last.
     */
    override fun getRequestObservable(): Observable<PageBean<ReturnOrderBean>> {

        when(currentIndex){
            0 ->{
                (mPresenter as MvpPageSamplePresenter).apiParams.remove("status")
            }

            1 ->{
                (mPresenter as MvpPageSamplePresenter).apiParams.with("status",ReturnOrderConstant.STATUS_WAIT_SURE)
            }

            2 ->{
                (mPresenter as MvpPageSamplePresenter).apiParams.with("status",ReturnOrderConstant.STATUS_WAIT_AUDIT)
            }

            3 ->{
                (mPresenter as MvpPageSamplePresenter).apiParams.with("status",ReturnOrderConstant.STATUS_UNDER_WAY)
            }

            4 ->{
                (mPresenter as MvpPageSamplePresenter).apiParams.with("status",ReturnOrderConstant.STATUS_FINISH)
            }
        }

        return ApiEngine.getInstance().getProxy(ReturnOrderApi::class.java).fetchReturnOrderList("https://gateway.tradehost.example/fc-trade/mobile/return-order/page-list",(mPresenter as MvpPageSamplePresenter).apiParams)

    }

    /**
     * Refreshing on every resume reloads the current tab, for example after returning from the
     * detail screen.
     */
    override fun onResume() {
        super.onResume()
        startRefresh()
    }

    private fun startRefresh(){
        // Scrolling to the top before autoRefresh puts the reloaded list back at its first item.
        findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    /**
     * Only page 1 with at least one order gets the spacer header, so an empty result shows none
     * and later pages never add it.
     */
    override fun onGetNext(pageBean: PageBean<ReturnOrderBean>) {
        super.onGetNext(pageBean)
        if (pageBean.pageNumber == 1) {
            if (pageBean.source.size > 0) {
                val mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_8dp_layout, null)
                mAdapter.setHeaderView(mHeaderView)
            }
        }
    }
}
