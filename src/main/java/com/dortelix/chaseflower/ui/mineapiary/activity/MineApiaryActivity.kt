/*
 * Runs the apiary home screen: a header with the current nectar source, hive location and box
 * count, above two tabs for product purchase and beehive management. processLogic styles the
 * status bar, registers with EventBus, builds the tabs and asks the presenter for the summary with
 * a dialog. The presenter returns the summary through fetchInfoOk, which fills the header. A
 * stored location fix adds lat and lng to each summary request. Four edit, add and delete
 * notifications refresh the summary without a dialog, and the EventBus registration is undone in
 * onDestroy.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.amap.api.location.AMapLocation
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.ui.mineapiary.bean.MineApiaryTopInfoBean
import com.dortelix.chaseflower.ui.mineapiary.fragment.BeehiveManageFragment
import com.dortelix.chaseflower.ui.mineapiary.fragment.ProductPurchaseFragment
import com.dortelix.chaseflower.ui.mineapiary.presenter.MineApiaryPresenter
import com.dortelix.chaseflower.ui.mineapiary.view.MineApiaryView
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.MagicIndicatorHelper
import com.dortelix.ui.indicator.adapter.SimpleTabPagerAdapter
import com.dortelix.ui.widget.MediumTextView
import com.dortelix.ui.widget.NoScrollViewPager
import com.global.farm.scaffold.net.ApiParams
import com.jaeger.library.StatusBarUtil

import io.reactivex.functions.Consumer

import net.lucode.hackware.magicindicator.MagicIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class MineApiaryActivity : FlowerMvpActivity<MineApiaryPresenter>(), MineApiaryView {
    private lateinit var magicIndicatorHelper: MagicIndicatorHelper
    /**
     * Holds the last fix from getLocation and is null until one arrives. Storing it does not
     * reload anything; the next requestData call reads it.
     */
    var location: AMapLocation? = null

    override fun setListener() {
        setOnClick(findViewById<ImageView>(R.id.img_back), Consumer {
            finish()
        })

        setOnClick(findViewById<ImageView>(R.id.img_service), Consumer {
            FlowerUtil.goToCallCustomer(this)
        })

        // The box row opens the asset list; fetchInfoOk turns its clickability off when there are
        // no boxes.
        setOnClick(R.id.ll_box, Consumer {
            AssetListActivity.startMe(this)
        })
    }

    override fun initPresenter() {
        mPresenter = MineApiaryPresenter(this)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparentForImageView(this, null)
        getTitleLayout().visibility = View.GONE
        StatusBarUtil.setLightMode(this)
        EventBus.getDefault().register(this)
        // Tabs appear in genPageDataList order, with purchase first and beehive management second.
        magicIndicatorHelper = MagicIndicatorHelper(findViewById<MagicIndicator>(R.id.indicator),
                findViewById<NoScrollViewPager>(R.id.view_pager), supportFragmentManager)
        magicIndicatorHelper.initData(genPageDataList())
        // The first load shows the dialog, while event-driven reloads pass false.
        requestData(true)
    }

    override fun getLocation(aMapLocation: AMapLocation) {
        super.getLocation(aMapLocation)
        location = aMapLocation
    }

    override fun locationFail() {
        super.locationFail()
    }

    private fun genPageDataList(): MutableList<SimpleTabPagerAdapter.PagerData> {
        val dataList = ArrayList<SimpleTabPagerAdapter.PagerData>()
        val buyPagerData = SimpleTabPagerAdapter.PagerData()
        buyPagerData.title = getString(R.string.product_purchase)
        buyPagerData.fragmentName = ProductPurchaseFragment::class.java.name
        val managerPagerData = SimpleTabPagerAdapter.PagerData()
        managerPagerData.title = getString(R.string.beehive_manage)
        managerPagerData.fragmentName = BeehiveManageFragment::class.java.name
        dataList.add(buyPagerData)
        dataList.add(managerPagerData)
        return dataList
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        // Only these four notify types trigger a reload; any other type is ignored.
        when (notifyBean.notifyType) {
            "notify_mine_apiary_edit_ok",
            "notify_mine_apiary_dynamic_add_ok",
            "notify_mine_apiary_dynamic_edit_ok",
            "notify_mine_apiary_dynamic_del_ok" -> {
                requestData(false)
            }
        }
    }

    /**
     * Builds fresh params on each call. While location is null, for example before any fix, lat
     * and lng are left out.
     */
    fun requestData(showDialog: Boolean) {
        val params = ApiParams()
        if (location != null) {
            params["lat"] = location!!.latitude
            params["lng"] = location!!.longitude
        }
        mPresenter?.fetchMineApiarySummary(params, showDialog)
    }

    override fun fetchInfoOk(bean: MineApiaryTopInfoBean) {
        // A null or empty nectar name shows the "- -" placeholder.
        if (TextUtils.isEmpty(bean.currentNectar)) {
            findViewById<MediumTextView>(R.id.tv_current_source).text = "- -"
        } else {
            findViewById<MediumTextView>(R.id.tv_current_source).text = bean.currentNectar
        }

        // Without a county, province and city are joined, so Yunnan and Kunming give
        // Yunnan/Kunming, and "- -" shows only when both are empty. With a county, province and
        // county are joined instead, and an empty province leaves the previous text unchanged.
        if (TextUtils.isEmpty(bean.countyStr)) {
            if (TextUtils.isEmpty(bean.provinceStr) && TextUtils.isEmpty(bean.cityStr)) {
                findViewById<MediumTextView>(R.id.tv_beehive_location).text = "- -"
            } else {
                findViewById<MediumTextView>(R.id.tv_beehive_location).text = bean.provinceStr + "/" + bean.cityStr
            }
        } else {
            if (!TextUtils.isEmpty(bean.provinceStr)) {
                findViewById<MediumTextView>(R.id.tv_beehive_location).text = bean.provinceStr + "/" + bean.countyStr
            }
        }

        // A count above zero shows the number and makes the row clickable. Zero or a negative
        // count shows 0 and disables the row: jxNum 3 shows 3 with a working row, while jxNum -1
        // shows 0 with no click.
        if (bean.jxNum > 0) {
            findViewById<MediumTextView>(R.id.tv_box).text = getString(R.string.farm_bee_number_str, bean.jxNum)
            findViewById<LinearLayout>(R.id.ll_box).isClickable = true
        } else {
            findViewById<MediumTextView>(R.id.tv_box).text = getString(R.string.farm_bee_number_str, 0)
            findViewById<LinearLayout>(R.id.ll_box).isClickable = false
        }
    }

    override fun getRootLayoutResID() = R.layout.activity_mine_apiary

    /**
     * A denied permission is ignored here, with no message and no retry.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {

    }

    override fun getStatusbarWhite() = false

    companion object {
        fun startMe(context: Context) {
            context.startActivity(Intent(context, MineApiaryActivity::class.java))
        }

    }
}
