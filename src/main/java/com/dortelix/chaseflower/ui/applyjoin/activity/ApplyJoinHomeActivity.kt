/*
 * Hosts a two-tab pager: the first tab shows ApplyJoinFragment under the to_market_str title and
 * the second shows ApplyRecordFragment under apply_my_str. MagicIndicatorHelper links the layout's
 * indicator and view_pager to those pages. The overridden hooks supply the layout, the two click
 * handlers and the pager setup, and initPresenter does nothing.
 */
package com.dortelix.chaseflower.ui.applyjoin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerBaseMvpActivity
import com.dortelix.chaseflower.ui.applyjoin.fragment.ApplyJoinFragment
import com.dortelix.chaseflower.ui.applyjoin.fragment.ApplyRecordFragment
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.MagicIndicatorHelper
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter
import com.global.farm.scaffold.presenter.BasePresenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_apply_join_layout.*

class ApplyJoinHomeActivity : FlowerBaseMvpActivity<BasePresenter>() {

    // Assigned only in processLogic, so reading it before that hook runs throws
    // UninitializedPropertyAccessException.
    lateinit var magicIndicatorHelper : MagicIndicatorHelper

    companion object {
        /**
         * 启动ApplyJoinHomeActivity
         */
        fun startMe(activity: Activity) {
            val intent = Intent(activity, ApplyJoinHomeActivity::class.java)
            activity.startActivity(intent)
        }

    }


    override fun setListener() {
        super.setListener()
        // The img_wangwang image acts as the back control and just closes this screen.
        setOnClick(R.id.img_wangwang, Consumer {
            finish()
        })

        setOnClick(R.id.tv_call_phone, Consumer {
            FlowerUtil.goToCallCustomer(this)
        })

    }

    override fun processLogic(savedInstanceState: Bundle?) {
        // Uses the synthetic indicator and view_pager views, so the layout from getRootLayoutResID
        // must already be inflated when this runs.
        magicIndicatorHelper = MagicIndicatorHelper(indicator,view_pager,supportFragmentManager)
        magicIndicatorHelper.initData(genPageDataList())
    }

    override fun initPresenter() {

    }


    override fun getRootLayoutResID(): Int {
        return R.layout.activity_apply_join_layout
    }

    // List order sets tab order, so index 0 is the market tab and index 1 is the records tab. Only
    // fragment class names are handed over, not instances.
    private fun genPageDataList(): List<SimpleTabPagerAdapter.PagerData> {
        val pageDataList = ArrayList<SimpleTabPagerAdapter.PagerData>()

        var pagerData = SimpleTabPagerAdapter.PagerData()
        pagerData.title = getString(R.string.to_market_str)
        pagerData.fragmentName = ApplyJoinFragment::class.java.name

        var appyPagerData = SimpleTabPagerAdapter.PagerData()
        appyPagerData.title = getString(R.string.apply_my_str)
        appyPagerData.fragmentName = ApplyRecordFragment::class.java.name

        pageDataList.add(pagerData)
        pageDataList.add(appyPagerData)

        return pageDataList
    }
}
