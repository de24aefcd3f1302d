/*
 * Shows a detail screen for the user's own apiary. processLogic asks the presenter for the data
 * and registers this activity on the global EventBus. The presenter answers through fetchInfoOk,
 * which stores the bean in mInforBean and fills every field in handView. The edit button opens
 * EditMineApiaryActivity with the stored bean. A FarmNotifyBean of type
 * "notify_mine_apiary_edit_ok" triggers a fresh fetch, and onDestroy undoes the bus registration.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.ui.mineapiary.bean.ApiaryDetailBean
import com.dortelix.chaseflower.ui.mineapiary.presenter.MineApiaryInfoPresenter
import com.dortelix.chaseflower.ui.mineapiary.view.MineApiaryInfoView
import com.dortelix.chaseflower.util.FlowerKtUtil
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.dortelix.ui.widget.RightTextView

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineApiaryInfoActivity : FlowerMvpActivity<MineApiaryInfoPresenter<MineApiaryInfoView>>(), MineApiaryInfoView {

    /**
     * Stays null until the first fetchInfoOk. handView dereferences it with !!, so it must only
     * run after a bean has been stored.
     */
    private var mInforBean: ApiaryDetailBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleDividerVisible(true)
        setRootLayoutColor(R.color.white)
        setTitleStr(R.string.source_info_str)
        val btnOperate = findViewById<TextView>(R.id.btn_operate)
        btnOperate.text = resources.getString(R.string.edit_str)
    }

    override fun setListener() {
        super.setListener()
        // A tap before the first load finishes does nothing, because the bean is still null.
        setOnClick(R.id.btn_operate, Consumer {
            if (mInforBean != null){
                EditMineApiaryActivity.startMe(this,mInforBean!!)
            }
        })
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        // mPresenter must already be set by initPresenter at this point. The isRegistered check
        // stops a second register call for the same subscriber, which EventBus rejects.
        mPresenter.fetchMineApiaryInfo()
        // register global event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initPresenter() {
        mPresenter = MineApiaryInfoPresenter(this)
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_apiary_info
    }

    /**
     * Every successful fetch, including the refetch after an edit, replaces the bean and redraws
     * all fields from it.
     */
    override fun fetchInfoOk(infoBean: ApiaryDetailBean) {
        this.mInforBean = infoBean
        handView()
    }

    private fun handView() {
        val contentLayout = findViewById<LinearLayout>(R.id.farm_content_layout)
        // The content block becomes visible only once data has arrived.
        contentLayout.visibility = View.VISIBLE
        val tvTrachea =
            findViewById<RightTextView>(R.id.tv_nectar_source)
        FlowerUtil.setTextEmptyView(
            tvTrachea,
            mInforBean!!.majorNectarStr
        )
        // Exactly one of the remark text and the empty_remark view is visible, depending on
        // whether remark is empty.
        if (!TextUtils.isEmpty(mInforBean!!.remark)) {
            findViewById<TextView>(R.id.tv_important_notes).text = mInforBean!!.remark
            findViewById<TextView>(R.id.tv_important_notes).visibility = View.VISIBLE
            val emptyRemark = findViewById<RightTextView>(R.id.empty_remark)
            emptyRemark.visibility = View.GONE
        } else {
            findViewById<RightTextView>(R.id.empty_remark).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_important_notes).visibility = View.GONE
        }
        val tvAirSystem = findViewById<RightTextView>(R.id.tv_air_system)
        FlowerUtil.setTextEmptyView(
            tvAirSystem,
            mInforBean!!.apiaries.joinToString(separator = "/")
        )
        // A count of 12 becomes "12" followed by the box unit string. A null swarmNum falls
        // through to the placeholder string resource.
        val beeData = if (null != mInforBean!!.swarmNum) {
            "${mInforBean!!.swarmNum}${getString(R.string.box_unit_str)}"
        }else {
            null
        }
        if (beeData != null) {
            findViewById<RightTextView>(R.id.tv_bee_data).text = beeData
        } else {
            findViewById<RightTextView>(R.id.tv_bee_data).setText(R.string.empty_placeholder_str)
        }

        // Follows the same rule as the swarm count, using integratedNum and the unit_ge_str
        // suffix.
        val bodyCase = if (null != mInforBean!!.integratedNum){
            "${mInforBean!!.integratedNum}${getString(R.string.unit_ge_str)}"
        } else {
            null
        }

        if (bodyCase != null) {
            findViewById<RightTextView>(R.id.tv_body_case).text = bodyCase
        } else {
            findViewById<RightTextView>(R.id.tv_body_case).setText(R.string.empty_placeholder_str)
        }

        val tvBreedStyle = findViewById<RightTextView>(R.id.tv_wing_style)
        FlowerUtil.setTextEmptyView(tvBreedStyle, mInforBean!!.queenBeeTypeStr)

        val tvWingCategory = findViewById<RightTextView>(R.id.tv_wing_category)
        FlowerUtil.setTextEmptyView(tvWingCategory, mInforBean!!.queenBeeSpeciesStr)

        val tvProduct = findViewById<RightTextView>(R.id.tv_product)
        // Takes element 1 of each product entry and joins them with commas. For example,
        // [x,"Honey"] and [y,"Pollen"] give "Honey,Pollen".
        val products =  mInforBean!!.products.joinToString (","){
            it[1]
        }
        FlowerUtil.setTextEmptyView(tvProduct, products)

        val province = mInforBean!!.provinceStr
        val city = mInforBean!!.cityStr
        val area = mInforBean!!.countyStr
        // Province, city and county strings are combined by FlowerKtUtil with "/" as the
        // separator.
        val region =
            FlowerKtUtil.getFullAddressInfo(province, city, area, "/")
        FlowerUtil.setTextEmptyView(findViewById<RightTextView>(R.id.tv_region), region)
        // joinDate is formatted as a year-month-day string by JodaTimeUtil before display.
        val yyyyMmdd= JodaTimeUtil.getYyyyMmDd(mInforBean!!.joinDate)
        FlowerUtil.setTextEmptyView(findViewById<RightTextView>(R.id.tv_enter_time), yyyyMmdd)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registration in processLogic, so the destroyed activity no longer receives
        // bus events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        // Only the edit-success type causes a refetch, and any other notifyType is ignored.
        // ThreadMode.MAIN lets the resulting handView touch views directly.
        when (notifyBean.notifyType) {
            "notify_mine_apiary_edit_ok" -> {
                mPresenter?.fetchMineApiaryInfo()
            }
        }
    }
    
    companion object {

        /**
         * No extras are passed, because the screen loads its own data through the presenter.
         */
        fun startMe(context: Context) {
            val intent = Intent(context, MineApiaryInfoActivity::class.java)
            context.startActivity(intent)

        }
    }
}
