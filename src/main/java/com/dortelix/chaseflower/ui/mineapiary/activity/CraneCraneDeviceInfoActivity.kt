/*
 * Shows the devices returned by DeviceInfoPresenter as a swipeable banner, with the selected
 * device's items in a two-column grid below and an optional location row. processLogic sets the
 * title, wires the views and asks the presenter for data. onGetData fills the banner and shows the
 * first device, and each later banner selection calls showSelect again. Tapping the location row
 * opens a map for the device currently on screen, and tapping the page state view requests the
 * data again.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.fragment.bean.BaseMapBean
import com.dortelix.chaseflower.ui.mineapiary.adapter.CraneDeviceBannerAdapter
import com.dortelix.chaseflower.ui.mineapiary.adapter.CraneDeviceInfoAdapter
import com.dortelix.chaseflower.ui.mineapiary.bean.CraneDeviceInfoBean
import com.dortelix.chaseflower.ui.mineapiary.presenter.DeviceInfoPresenter
import com.dortelix.chaseflower.ui.mineapiary.view.CraneDeviceInfoView
import com.dortelix.chaseflower.ui.trade.activity.ChatLocationMapActivity
import com.dortelix.chaseflower.util.initGridLayoutManager
import com.dortelix.chaseflower.util.time.DateUtils
import com.dortelix.chaseflower.view.banner.FlowerBanner
import com.dortelix.chaseflower.widget.PageStateView
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration
import com.global.farm.scaffold.util.UIUtil

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_device_info.*

open class CraneCraneDeviceInfoActivity : FlowerMvpActivity<DeviceInfoPresenter>(), CraneDeviceInfoView {

    companion object {
        fun startMe(context: Context) {
            context.startActivity(Intent(context, CraneCraneDeviceInfoActivity::class.java))
        }
    }

    // Both adapters live as long as the activity; replaceData swaps their contents on each load or
    // selection.
    private var mBannerAdapter = CraneDeviceBannerAdapter()
    private var mContentAdapter = CraneDeviceInfoAdapter()

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_device_info
    }

    override fun initPresenter() {
        mPresenter = DeviceInfoPresenter(this)
    }

    override fun processLogic(savedInstanceState: Bundle?) {

        setTitleStr(getString(R.string.crane_info))
        // Views are wired before the request, so the adapters are attached by the time results
        // arrive.
        initView()
        mPresenter.requestData()
    }

    private fun initView() {
        flower_banner.setBannerAdapter(mBannerAdapter)
        recycler_content.initGridLayoutManager(2)

        recycler_content.adapter = mContentAdapter
        flower_banner.setItemSelectListener(object : FlowerBanner.ItemSelectListener {
            override fun onSelect(position: Int) {
                // The item is checked for null before use, so a selection without an item changes
                // nothing.
                val item = mBannerAdapter.getItem(position)
                if (null != item) {
                    showSelect(item)
                }
            }
        })
        // The same 8dp spacing is passed twice together with the column count 2, matching the grid
        // set up above.
        val padding = UIUtil.dp2px(8f)
        val decoration = SimpleGridItemDecoration(padding, padding, 2)
        recycler_content.addItemDecoration(decoration)
    }

    override fun setListener() {
        super.setListener()
        setOnClick(ll_location, Consumer {
            // Uses the banner's current position, so the map opens for whichever device is on
            // screen, titled by getAddressTitle and placed at its stored lat and lng.
            val item = mBannerAdapter.getItem(flower_banner.currentPosition)
            if (null != item) {
                val bean = BaseMapBean()
                bean.title = getAddressTitle(item)
                bean.address = item.address
                bean.lat = item.lat
                bean.lng = item.lng
                ChatLocationMapActivity.startMe(this, bean, true)
            }
        })

        setOnClick(page_state_view, Consumer {
            mPresenter.requestData()
        })
    }

    // Joins province, city and county with no separator, skipping empty parts. For province A, an
    // empty city and county C it returns AC; if all three are empty it returns a dash.
    private fun getAddressTitle(bean: CraneDeviceInfoBean): String {
        val str = StringBuilder()
        if (!TextUtils.isEmpty(bean.provinceStr)) {
            str.append(bean.provinceStr)
        }
        if (!TextUtils.isEmpty(bean.cityStr)) {
            str.append(bean.cityStr)
        }
        if (!TextUtils.isEmpty(bean.countyStr)) {
            str.append(bean.countyStr)
        }
        return if (TextUtils.isEmpty(str)) "-" else str.toString()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun showSelect(bean: CraneDeviceInfoBean) {
        // The grid always shows the selected device's items, even when its location row is hidden.
        mContentAdapter.replaceData(bean.items)

        // 是否显示地址信息
        if (bean.lat > 0 && bean.lng > 0) {
            // Reached only when both lat and lng are above 0, so a lat of 0 or a negative
            // coordinate hides the row. An empty address falls back to the get_address_failed
            // text.
            if (TextUtils.isEmpty(bean.address)) {
                tv_location.text = getString(R.string.get_address_failed)
            } else {
                tv_location.text = bean.address
            }
            // A gpsTime of 0 or less clears tv_date.
            if (bean.gpsTime > 0) {
                // gpsTime goes straight to DateUtils with the pattern yyyy/MM/dd HH:mm, and the
                // result is placed into location_update_time_format.
                val date = DateUtils.getYyyyMmDd(bean.gpsTime, "yyyy/MM/dd HH:mm")
                tv_date.text = getString(R.string.location_update_time_format, date)
            } else {
                tv_date.text = ""
            }
            ll_location.visibility = View.VISIBLE
        } else {
            ll_location.visibility = View.GONE
        }
    }

    override fun onGetData(list: List<CraneDeviceInfoBean>) {
        // The row is shown first, and showSelect hides it again if the first device lacks
        // coordinates. With an empty list it stays visible.
        ll_location.visibility = View.VISIBLE
        mBannerAdapter.replaceData(list)
        // One indicator per device. An empty list gives no indicators and leaves the grid
        // unchanged.
        flower_banner.setBannerIndicatorSize(list.size)
        if (list.isNotEmpty()){
            showSelect(list[0])
        }
    }

    override fun getPageStateView(): PageStateView {
        // Handed to the base activity as the view for page states; clicks on it retry through
        // setListener.
        return page_state_view
    }

    override fun onGetError() {

    }
}
