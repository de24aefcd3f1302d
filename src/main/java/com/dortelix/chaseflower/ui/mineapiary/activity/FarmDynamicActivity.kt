/*
 * Lists farm dynamic posts in a refreshable list built on MvpSamplePageActivity, whose requests
 * return PageBean pages. The activity supplies the layout, the page-list request built from the
 * presenter's ApiParams, the views, and a FarmDynamicAdapter whose items open
 * FarmDynamicDetailActivity. It registers with EventBus in initView and unregisters in onDestroy.
 * Between those two calls it reloads the list whenever a post is added, deleted or edited.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.list.MvpSamplePageActivity
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPageSamplePresenter
import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.ui.mineapiary.adapter.FarmDynamicAdapter
import com.dortelix.chaseflower.ui.mineapiary.bean.FarmDynamicBean
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.net.api.ApiEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_farm_dynamic_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 动态消息相关
 */
class FarmDynamicActivity : MvpSamplePageActivity<FarmDynamicBean>() {
    private lateinit var mAdapter: FarmDynamicAdapter

    companion object {
        fun startMe(activity: Activity) {
            activity.startActivity(Intent(activity, FarmDynamicActivity::class.java))
        }
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_farm_dynamic_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        (mPresenter as MvpPageSamplePresenter).getDefaultEmptyView().setTextResId(R.string.empty_dynamic_str)
        // Must stay balanced by the unregister in onDestroy, or EventBus keeps a reference to the
        // finished activity and keeps delivering events to it.
        EventBus.getDefault().register(this)
        tv_title_center.text = getString(R.string.farm_dynamic_str)
    }

    override fun setListener() {
        super.setListener()
        setOnClick(back_view, Consumer {
            finish()
        })

        setOnClick(ll_publish, Consumer {
            PublishDynamicActivity.startMe(this)
        })
    }

    override fun getFooterEnable(): Boolean {
        return true
    }

    override fun getRequestObservable(): Observable<PageBean<FarmDynamicBean>> {
        // Uses the presenter's ApiParams, so whatever parameters the presenter holds are sent with
        // each page request.
        val apiParams = (mPresenter as MvpPageSamplePresenter).getApiParams()
        return ApiEngine.getInstance().getProxy(MineApiaryApi::class.java)
                .fetchDynamicList("https://gateway.apiary.example/fc-bee/mobile/friend/apiary-event/page-list", apiParams)
    }

    override fun genRecyclerView(): RecyclerView {
        return recycleview
    }

    override fun genSmartRefreshLayout(): SmartRefreshLayout {
        return refreshlayout
    }

    override fun genAdapter(): BaseQuickAdapter<FarmDynamicBean, BaseViewHolder> {
        mAdapter = FarmDynamicAdapter()

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as FarmDynamicBean
            FarmDynamicDetailActivity.startMe(this, bean.id)
        }

        return mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so touching refreshlayout here is
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        // Only these three notify types start a programmatic pull-to-refresh; any other notifyType
        // is ignored.
        when (notifyBean.notifyType) {
            "notify_mine_apiary_dynamic_add_ok",
            "notify_mine_apiary_dynamic_del_ok",
            "notify_mine_apiary_dynamic_edit_ok" -> {
                refreshlayout.autoRefresh()
            }
        }
    }
}
