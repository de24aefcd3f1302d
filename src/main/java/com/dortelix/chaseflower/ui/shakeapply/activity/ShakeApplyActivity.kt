/*
 * Hosts a web page inside a SimpleWebViewFragment and passes cancel notices on to it. processLogic
 * gives the fragment its page address under the "url" argument key, places it in
 * fragment_container and registers this activity on the default EventBus; onDestroy unregisters
 * it. When a FarmNotifyBean of type "notify_cancel_shake_apply_ok" arrives, the activity sends the
 * fragment an empty JSON object through callBackRouteInfo. ShakeCancelActivity posts that event
 * after a successful cancel.
 */
package com.dortelix.chaseflower.ui.shakeapply.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.fragment.base.SimpleWebViewFragment
import com.dortelix.chaseflower.util.FlowerUtil
import com.global.farm.scaffold.presenter.BasePresenterImpl
import com.global.farm.scaffold.view.BaseView

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_shake_apply_home_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 申请主页面
 */
open class ShakeApplyActivity : FlowerBaseMvpActivity<BasePresenterImpl<BaseView>>() {

    /**
     * Assigned in processLogic before the EventBus registration, so the event handler finds it
     * set.
     */
    private lateinit var applyFragment: SimpleWebViewFragment

    /**
     * No presenter is created; the activity makes no server calls of its own.
     */
    override fun initPresenter() {
    }

    companion object {
        fun startMe(context: Context) {
            context.startActivity(Intent(context, ShakeApplyActivity::class.java))
        }
    }

    override fun setListener() {
        super.setListener()
        setOnClick(back_layout, Consumer<Any> { finish() })

        setOnClick(iv_call_customer, Consumer<Any> { FlowerUtil.goToCallCustomer(this@ShakeApplyActivity) });

    }

    override fun processLogic(savedInstanceState: Bundle?) {
        applyFragment = SimpleWebViewFragment()
        val bundle = Bundle()
        bundle.putString("url", "https://share.beeapp.example/apply/honey")
        applyFragment.arguments = bundle

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, applyFragment).commit()

        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getRootLayoutResID(): Int = R.layout.activity_shake_apply_home_layout

    /**
     * MAIN delivery runs the handler on the UI thread, where the fragment's web content can be
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        // TextUtils.equals is null-safe, so a null notifyType simply fails to match.
        if (TextUtils.equals("notify_cancel_shake_apply_ok", notifyBean.notifyType)) {
            applyFragment.callBackRouteInfo("{}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
