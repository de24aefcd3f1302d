/*
 * Shows the current user's apply records as a paged, pull-to-refresh list and opens a detail
 * screen when a row is tapped. The base page fragment drives the list through four hooks:
 * getRequestObservable supplies each page request, genAdapter binds rows, and
 * genSmartRefreshLayout and genRecyclerView supply the layout views. getLazyRequest returns false,
 * and the first fetch is started explicitly from onLazyLoadOnce. Between initView and onDestroy
 * the fragment is registered on the default EventBus, so three apply-related notifications reload
 * the list.
 */
package com.dortelix.chaseflower.ui.applyjoin.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpPageSamplePresenter
import com.dortelix.chaseflower.api.ApplyJoinApi
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.fragment.base.mvp.list.MvpSamplePageFragment
import com.dortelix.chaseflower.ui.applyjoin.activity.ApplyDetailActivity
import com.dortelix.chaseflower.ui.applyjoin.activity.RecycleApplyDetailActivity
import com.dortelix.chaseflower.ui.applyjoin.adapter.ApplyRecordAdapter
import com.dortelix.chaseflower.ui.applyjoin.bean.ApplyRecordBean
import com.dortelix.chaseflower.widget.divider.VerticalItemDecoration
import com.global.farm.scaffold.bean.PageBean
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.util.UIUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_apply_record_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyRecordFragment : MvpSamplePageFragment<ApplyRecordBean>() {
    /**
     * Records whose type equals this value open RecycleApplyDetailActivity; any other type opens
     * ApplyDetailActivity.
     */
    private val TYPE_RECYCLE = 1004
    private lateinit var mAdapter: ApplyRecordAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // This is paired with the unregister in onDestroy; without it, onEventMainThread never
        // receives notifications.
        EventBus.getDefault().register(this)
    }

    override fun onLazyLoadOnce() {
        super.onLazyLoadOnce()
        // Issues the initial page request once the base fragment's one-time lazy load fires.
        mPresenter.requestDataUser()
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.fragment_apply_record_layout
    }

    override fun getRequestObservable(): Observable<PageBean<ApplyRecordBean>> {
        // Page parameters come from the presenter cast to MvpPageSamplePresenter, so a presenter
        // of another type would throw ClassCastException here.
        return ApiEngine.getInstance().getProxy(ApplyJoinApi::class.java).fetchApplyJoinRecordList(
            "https://gateway.api.example/fc-bee/mobile/friend/cooperation/my-apply",
            (mPresenter as MvpPageSamplePresenter).getApiParams()
        )
    }

    override fun genAdapter(): BaseQuickAdapter<ApplyRecordBean, BaseViewHolder> {
        mAdapter = ApplyRecordAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            adapter.getData().get(position).let {
                // The listener's adapter is untyped, so the row is cast back; for example, type
                // 1004 goes to the recycle detail and type 1 goes to the normal detail, both keyed
                // by the record id.
                val bean = (it as ApplyRecordBean)
                if(bean.type == TYPE_RECYCLE){
                    RecycleApplyDetailActivity.startMe(mActivity,bean.id)
                }else {
                    ApplyDetailActivity.startMe(mActivity, bean.id)
                }
            }
        }
        return mAdapter
    }

    override fun genSmartRefreshLayout(): SmartRefreshLayout {
        return refreshlayout
    }

    override fun genRecyclerView(): RecyclerView {

        // Puts a 12dp gap in bg_color between rows; context!! throws if the fragment is detached
        // when the list is built.
        val decoration =
            VerticalItemDecoration(UIUtil.dp2px(12f), ContextCompat.getColor(context!!, R.color.bg_color))
        // Adds the gap above the first row as well, not only between rows.
        decoration.setHasTopDivider(true)
        recycleview.addItemDecoration(decoration)
        return recycleview
    }

    override fun getLazyRequest(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        // Only these three notify types trigger a reload; every other notification is ignored.
        when(notifyBean.getNotifyType()){
            "notify_join_apply_success",
            "notify_cancel_join_apply_ok",
            "notify_recycleview_apply_success" ->{
                // autoRefresh shows the refresh header and fires the layout's refresh callback,
                // which reloads the list from the first page.
                refreshlayout.autoRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
