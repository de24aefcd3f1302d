/*
 * Lets the user pick a reason for cancelling one application and confirm it. processLogic builds
 * the list and loads reason codes through GetDataUtils. Tapping a row stores it in chooseCode,
 * marks it in the adapter and enables the confirm button. Confirming opens a dialog that asks
 * JoinCancelPresenter to cancel with applyId and the chosen code. On success, cancelJoinOk posts
 * the notification that ApplyDetailActivity listens for, then closes the screen.
 */
package com.dortelix.chaseflower.ui.applyjoin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.bean.CodeBean
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.config.code.RequestCodeListener
import com.dortelix.chaseflower.enums.CodeEnumType
import com.dortelix.chaseflower.ui.applyjoin.presenter.JoinCancelPresenter
import com.dortelix.chaseflower.ui.applyjoin.view.JoinCancelView
import com.dortelix.chaseflower.ui.common.adapter.CodeChooseListAdapter
import com.dortelix.chaseflower.util.data.GetDataUtils
import com.dortelix.ui.view.FarmContentDialog

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_shunt_cancel_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * 取消合作页
 */
class ApplyJoinCancleActivity : FlowerMvpActivity<JoinCancelPresenter>(), JoinCancelView {


    companion object {
        /**
         * Uses the same "id" extra key that getFarmIntent reads.
         */
        fun startMe(activity: Activity, applyId: Long) {
            val intent = Intent(activity, ApplyJoinCancleActivity::class.java)
            intent.putExtra("id", applyId)
            activity.startActivity(intent)
        }
    }


    private lateinit var mAdapter: CodeChooseListAdapter
    private var farmDialog: FarmContentDialog? = null
    // 选中了的原因 selected
    private var chooseCode: CodeBean? = null

    private var applyId: Long? = null

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // A missing extra gives -1 rather than null.
        applyId = intent.getLongExtra("id", -1)
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_shunt_cancel_layout
    }

    override fun initPresenter() {
        // The presenter is given this activity as its view, so its results come back through
        // cancelJoinOk.
        mPresenter = JoinCancelPresenter(this)
    }

    override fun setListener() {
        setTitleStr(R.string.cancel_reason_title_str)

        super.setListener()

        setTitleStr(R.string.cancel_reason_title_str)
        tv_operate_view.setText(R.string.confirm)

        setOnClick(tv_operate_view, Consumer { showTipDialog() })
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        setUpRecyclerView()
        fetchReason()

    }

    private fun showTipDialog() {
        // The dialog is built once and reused on later taps.
        if (farmDialog == null) {
            farmDialog = FarmContentDialog(this).setContent(R.string.cancle_apply_detailinfo);
        }

        // The listener is set again on every show, and it reads applyId and chooseCode only when
        // confirm is pressed, so a reason changed after the first show is still sent.
        farmDialog!!.setConfirmListener { _ -> mPresenter.shuntCancelServer(applyId, chooseCode!!.code) };
        farmDialog!!.show();
    }

    /**
     * 设置recycleView
     */
    private fun setUpRecyclerView() {
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = CodeChooseListAdapter()
        recyclerView.adapter = mAdapter

        // Each tap replaces the previous selection; notifyDataSetChanged redraws all rows so the
        // old row loses its mark.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val item = mAdapter.getItem(i) as CodeBean?
            chooseCode = item

            mAdapter.setChooseCode(chooseCode)
            mAdapter.notifyDataSetChanged()
            refreshOperateStatus()
        }

    }

    /**
     * 获取取消原因
     */
    private fun fetchReason() {
        val codeType = CodeEnumType.CODE_TYPE.TYPE_CANCLE_REASION.codeType
        GetDataUtils.getSourceByType(this, codeType, object : RequestCodeListener {
            override fun requestCodeOk(list: MutableList<CodeBean>?) {
                // replaceData swaps in the whole list of reasons returned for the cancel-reason
                // code type.
                mAdapter.replaceData(list)
            }
        })
    }

    /**
     * 更新按钮状态
     */
    private fun refreshOperateStatus() {
        // The button is enabled only while a reason is selected.
        tv_operate_view.isEnabled = (chooseCode != null)
    }

    /**
     * 取消合作成功
     */
    override fun cancelJoinOk() {
        showMsg(R.string.cancel_success_str)
        // This notify type must match the string ApplyDetailActivity checks in onEventMainThread,
        // or the detail screen will not refetch; it is posted before finish closes this screen.
        EventBus.getDefault().post(FarmNotifyBean("notify_cancel_join_apply_ok", ""))
        finish()
    }


    override fun shuntAuthInfoFail() {

    }
}
