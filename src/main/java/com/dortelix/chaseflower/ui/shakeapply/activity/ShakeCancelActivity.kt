/*
 * Lets the user pick one cancel reason from a server-supplied code list and cancel an application
 * with it. getFarmIntent reads the application id, and processLogic sets up the list before
 * loading TYPE_CANCEL_SHAKE_APPLY codes through GetDataUtils. Tapping an item stores chooseCode
 * and enables the confirm button, and the button passes mApplyId and the chosen code to
 * ShakeCancelPresenter. On shakeCancelOk the activity shows a message, posts
 * "notify_cancel_shake_apply_ok" for ShakeApplyActivity and closes.
 */
package com.dortelix.chaseflower.ui.shakeapply.activity

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.bean.CodeBean
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.config.code.RequestCodeListener
import com.dortelix.chaseflower.enums.CodeEnumType
import com.dortelix.chaseflower.ui.common.adapter.CodeChooseListAdapter
import com.dortelix.chaseflower.ui.shakeapply.presenter.ShakeCancelPresenter
import com.dortelix.chaseflower.ui.shakeapply.view.ShakeCancelView
import com.dortelix.chaseflower.util.data.GetDataUtils

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_shake_cancel_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * 取消申请页面
 */
class ShakeCancelActivity : FlowerMvpActivity<ShakeCancelPresenter>(), ShakeCancelView {

    private lateinit var mAdapter: CodeChooseListAdapter
    /**
     * Stays 0 when the intent carries no usable id.
     */
    private var mApplyId: Long = 0
    /**
     * Null until a reason is tapped; both the submit click and the button's enabled state depend
     * on it.
     */
    private var chooseCode: CodeBean? = null

    override fun initPresenter() {
        mPresenter = ShakeCancelPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleStr(R.string.cancel_reason_title_str)
    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // The id may come as a long or as a string extra, and the long is tried first. Example: a
        // String extra "42" makes getLongExtra return the default 0, then "42".toLong() gives 42.
        mApplyId = intent.getLongExtra("applyId", 0)
        if (mApplyId == 0L) {
            val stringExtra = intent.getStringExtra("applyId")
            if (!TextUtils.isEmpty(stringExtra)) {
                // A non-numeric string throws here; the exception is caught and ignored, so
                // mApplyId stays 0.
                try {
                    mApplyId = stringExtra.toLong()
                } catch (e: Exception) {
                }

            }
        }
    }

    override fun setListener() {
        super.setListener()
        setOnClick(btn_sure, Consumer<Any> {
            // With no reason chosen, the click does nothing.
            chooseCode?.let {
                mPresenter.shakeCancelServer(mApplyId,it.code)
            }
        })
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        // The adapter must exist before the fetch, because the fetch callback writes into the
        // lateinit mAdapter.
        setUpRecyclerView()
        fetchCancelReason()
    }

    private fun fetchCancelReason() {
        // Only the success callback is handled, and the returned list replaces the adapter's whole
        // data set.
        GetDataUtils.getSourceByType(this, CodeEnumType.CODE_TYPE.TYPE_CANCEL_SHAKE_APPLY.codeType, object : RequestCodeListener {
            override fun requestCodeOk(list: List<CodeBean>) {
                mAdapter.replaceData(list)
            }
        })
    }

    private fun setUpRecyclerView() {
        recyclerview.itemAnimator = DefaultItemAnimator()
        recyclerview.layoutManager = LinearLayoutManager(this)
        mAdapter = CodeChooseListAdapter()
        recyclerview.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val code = mAdapter.getItem(position) as CodeBean?
                if (chooseCode != null && TextUtils.equals(chooseCode!!.code, code!!.code)) {
                    return
                }
                chooseCode = code
                // The adapter gets the new selection, then every row is rebound so all rows
                // reflect it.
                mAdapter.setChooseCode(chooseCode)
                mAdapter.notifyDataSetChanged()
                refreshOperateStatus()
            }

        })
    }

    private fun refreshOperateStatus() {
        btn_sure.isEnabled = chooseCode != null
    }

    /**
     * Called by the presenter after a successful cancel; the event is posted before finish so a
     * registered ShakeApplyActivity can update its page.
     */
    override fun shakeCancelOk() {
        showMsg(R.string.cancel_success_str)
        EventBus.getDefault().post(FarmNotifyBean("notify_cancel_shake_apply_ok", ""))
        finish()
    }

    override fun getRootLayoutResID(): Int = R.layout.activity_shake_cancel_layout

}
