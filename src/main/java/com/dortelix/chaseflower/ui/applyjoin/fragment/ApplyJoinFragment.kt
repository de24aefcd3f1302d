/*
 * Shows a join-application screen with two lists: a config list that displays only the first
 * join-apply config entry, and a list holding at most one cooperation application from the
 * presenter. processLogic loads both lists, and the presenter reports back through
 * cooprationSuccess and fetchSuccess. Tapping an application's status text either reuses its
 * cached check result or asks the presenter for the status first. It then opens
 * HoneyRecycleActivity or a dialog prompting the user to add ID card or bank details. EventBus
 * notifications clear those missing flags or reload the application, and clickPosition is shared
 * state linking a tap to these later callbacks.
 */
package com.dortelix.chaseflower.ui.applyjoin.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.bean.ConfigBean
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.config.RequestConfigListener
import com.dortelix.chaseflower.enums.ConfigEnumType
import com.dortelix.chaseflower.event.setEvent.SetEvent
import com.dortelix.chaseflower.fragment.base.mvp.FlowerMvpFragment
import com.dortelix.chaseflower.ui.applyjoin.activity.HoneyRecycleActivity
import com.dortelix.chaseflower.ui.applyjoin.activity.RipeJoinActivity
import com.dortelix.chaseflower.ui.applyjoin.adapter.ApplyJoinAdapter
import com.dortelix.chaseflower.ui.applyjoin.adapter.CooprationAdapter
import com.dortelix.chaseflower.ui.applyjoin.bean.CooprateStatusBean
import com.dortelix.chaseflower.ui.applyjoin.bean.CooprationBean
import com.dortelix.chaseflower.ui.applyjoin.presenter.SaleHomePresenter
import com.dortelix.chaseflower.ui.applyjoin.view.SaleHomeView
import com.dortelix.chaseflower.ui.set.activity.BindBankActivity
import com.dortelix.chaseflower.ui.set.activity.BindIdCardActivity
import com.dortelix.chaseflower.util.initVerticalLayoutManager
import com.dortelix.chaseflower.util.data.GetDataUtils
import com.dortelix.chaseflower.widget.divider.VerticalItemDecoration
import com.dortelix.ui.view.FarmDialog
import com.global.farm.scaffold.net.ApiParams
import com.global.farm.scaffold.util.UIUtil

import kotlinx.android.synthetic.main.fragment_apply_join_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyJoinFragment : FlowerMvpFragment<SaleHomePresenter>(), SaleHomeView {
    private var emptyView: View? = null
    private lateinit var mAdapter: ApplyJoinAdapter
    private lateinit var mCooprationAdapter: CooprationAdapter
    private var tipDialog: FarmDialog? = null
    /**
     * Stays -1 until a status tap sets it; fetchSuccess and the event handler index adapter data
     * with it, so they rely on a tap having happened.
     */
    private var clickPosition = -1

    override fun initPresenter() {
        mPresenter = SaleHomePresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registration here is paired with the unregister in onDestroy, so events arrive only
        // while the fragment exists.
        EventBus.getDefault().register(this)
        // Inflated without a parent, then attached to the config adapter only when the config
        // request returns nothing.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.default_error_layout, null)
        initRecycleview()
    }

    private fun initRecycleview() {
        recyclerview.itemAnimator = DefaultItemAnimator()
        val linearLayoutManager = LinearLayoutManager(mActivity)
        recyclerview.layoutManager = linearLayoutManager
        val height = UIUtil.dp2px(8f)
        val dividerItemDecoration: VerticalItemDecoration = VerticalItemDecoration(
            height,
            ContextCompat.getColor(context!!, R.color.bg_color)
        )
        recyclerview.addItemDecoration(dividerItemDecoration)
        mAdapter = ApplyJoinAdapter()
        recyclerview.adapter = mAdapter
        // Each config row opens RipeJoinActivity with that entry's key.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val configBean = adapter.data[position] as ConfigBean
            RipeJoinActivity.startMe(mActivity, configBean.key)
        }
        //申请入住
        coo_recycleview.initVerticalLayoutManager()
        mCooprationAdapter = CooprationAdapter()
        coo_recycleview.adapter = mCooprationAdapter
        val dividerItemDecoration2: VerticalItemDecoration = VerticalItemDecoration(
            UIUtil.dp2px(1f),
            ContextCompat.getColor(context!!, R.color.bg_color)
        )
        dividerItemDecoration2.setHorizontalMargin(UIUtil.dp2px(16f))
        coo_recycleview.addItemDecoration(dividerItemDecoration2)
        // isCheck marks a bean whose status was already fetched. A checked bean with
        // recoveryPending and no missing ID or bank card opens HoneyRecycleActivity. A pending
        // bean with missing data shows the dialog, and a bean that is not pending does nothing. An
        // unchecked bean triggers a status fetch keyed by applyId, and that path continues in
        // fetchSuccess.
        mCooprationAdapter.setOnItemChildClickListener { adapter, view, position ->
            val cooprationBean = adapter.data[position] as CooprationBean
            clickPosition = position
            if (view.id == R.id.tv_status_desc) {
                if (cooprationBean.isCheck) {
                if(cooprationBean.recoveryPending && !cooprationBean.missIdCard && !cooprationBean.missBankCard){
                    HoneyRecycleActivity.startMe(mActivity, cooprationBean.id)
                }else if(cooprationBean.recoveryPending){
                    showDialog(cooprationBean)
                }

                } else {
                    val params = ApiParams()
                    params.with("applyId", cooprationBean.id)
                    mPresenter.fetchCoopStatus(params)
                }
            }
        }

    }

    /**
     * One FarmDialog is created lazily and reused. Its text and confirm action are rebuilt on each
     * call, so a bean's current flags are always used. The ID card check comes first: with
     * missIdCard=true and missBankCard=true, the dialog shows the ID card prompt and opens
     * BindIdCardActivity.
     */
    private fun showDialog(bean: CooprationBean) {
        if (tipDialog == null) {
            tipDialog = FarmDialog(mActivity)
        }
        tipDialog!!.setTitle(R.string.tips)
        if (bean.missIdCard == true) {
            tipDialog!!.setContent(R.string.tip_finish_info_str)
        } else if (bean.missBankCard == true) {
            tipDialog!!.setContent(R.string.tip_finish_bankinfo_str)
        }
        tipDialog!!.setConfirmText(R.string.imdiatly_write_str)
        tipDialog!!.setConfirmColor(R.color.color_3AA7FF)
        tipDialog!!.setConfirmListener(View.OnClickListener {
            tipDialog!!.dismiss()
            if (bean.missIdCard == true) {
                BindIdCardActivity.startMe(mActivity, null)
            } else if (bean.missBankCard == true) {
                BindBankActivity.startMe(mActivity, null)
            }
        })
        tipDialog!!.setCancelListener(View.OnClickListener {
            tipDialog!!.dismiss()
        })
        tipDialog!!.show()
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        val getType: ConfigEnumType.CONFIG_TYPE = ConfigEnumType.CONFIG_TYPE.TYPE_JOIN_APPLY
        GetDataUtils.getConfigByType(
            mActivity,
            getType.configType,
            object : RequestConfigListener {
                override fun requestConfigOk(configBeans: List<ConfigBean>?) {
                    if (configBeans == null || configBeans.size == 0) {
                        mAdapter.setEmptyView(emptyView)
                    } else {
                        // The empty check above guarantees at least one entry, so subList(0, 1)
                        // cannot go out of range; only the first config is displayed.
                        mAdapter.setNewData(configBeans.subList(0, 1))
                    }
                }
            })
        //数据列表
        val params = ApiParams()
        // Loads the cooperation application; the result arrives in cooprationSuccess.
        mPresenter.fetchCoopration(params)
    }

    override fun getRootLayoutResID(): Int = R.layout.fragment_apply_join_layout

    override fun cooprationSuccess(cooprationBean: CooprationBean) {
        // An id of 0 or less counts as no application, so the header visibility and list contents
        // are left unchanged.
        if (cooprationBean.id > 0) {
            headerview.visibility = View.VISIBLE
            val list = mutableListOf<CooprationBean>()
            list.add(cooprationBean)
            mCooprationAdapter.setNewData(list)
        }
    }

    /**
     * Copies the fetched status onto the tapped bean and sets isCheck, so later taps on it skip
     * the network and use the cached flags. The server's pass value becomes recoveryPending. The
     * routing below repeats the click handler's rules.
     */
    override fun fetchSuccess(userInfoBean: CooprateStatusBean) {
        val bean = mCooprationAdapter.data[clickPosition] as CooprationBean
        bean.isCheck = true
        bean.missIdCard = userInfoBean.missIdCard
        bean.missBankCard = userInfoBean.missBankCard
        bean.recoveryPending = userInfoBean.pass

        if(bean.recoveryPending && !bean.missIdCard && !bean.missBankCard){
            HoneyRecycleActivity.startMe(mActivity, bean.id)
        }else if(bean.recoveryPending){
            showDialog(bean)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        val notifyType = notifyBean.notifyType
        when (notifyType) {
            SetEvent.ADD_ID_CARD_SUCCESS, SetEvent.EDIT_ID_CARD_SUCCESS -> {
                val cooprationBean = mCooprationAdapter.data[clickPosition] as CooprationBean
                cooprationBean.missIdCard = false
            }
            SetEvent.ADD_BANK_INFO_SUCCESS, SetEvent.EDIT_BANK_INFO_SUCCESS -> {
                val cooprationBean = mCooprationAdapter.data[clickPosition] as CooprationBean
                cooprationBean.missBankCard = false
            }
            "notify_recycleview_apply_success", "cancelRecycle" -> {
                mPresenter.fetchCoopration(ApiParams())
            }
        }
    }
}
