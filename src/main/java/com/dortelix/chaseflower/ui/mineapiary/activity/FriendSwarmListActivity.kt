/*
 * Shows a friend's beehive swarms as a refreshable list and returns the one the user taps to the
 * caller as an activity result. The friend id comes from the launching intent, and then the screen
 * asks for location permission. A successful fix adds lat and lng to the presenter's shared
 * request params before the load starts; a failed fix loads without them. getRequestObservable
 * adds userId to those same params on every request and runs the call on the IO scheduler. A
 * progress dialog covers the wait for the location fix.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.list.MvpTitleSampleListActivity
import com.dortelix.chaseflower.activity.base.mvp.presenter.MvpListSamplePresenter
import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.ui.mineapiary.adapter.FriendSwarmAdapter
import com.dortelix.chaseflower.ui.mineapiary.bean.FriendSwarmBean
import com.global.farm.scaffold.net.api.ApiEngine
import com.global.farm.scaffold.view.FarmProgressDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class FriendSwarmListActivity : MvpTitleSampleListActivity<FriendSwarmBean>() {
    /**
     * Friend id read from the "id" extra; it stays 0 when the extra is missing and is sent as the
     * userId string.
     */
    private var userId = 0L

    override fun getRequestObservable(): Observable<List<FriendSwarmBean>> {
        (mPresenter as MvpListSamplePresenter).apiParams.with("userId", userId.toString())
        return ApiEngine.getInstance().getProxy(MineApiaryApi::class.java)
                .fetchFriendSwarmList("https://gateway.example/fc-bee/mobile/friend/swarm/distance-list",
                        (mPresenter as MvpListSamplePresenter).apiParams).subscribeOn(Schedulers.io())
    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        userId = intent.getLongExtra("id", 0L)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleStr(R.string.beehive_location)
        progressDialog = FarmProgressDialog(this)
    }

    override fun genRecyclerView() = findViewById<RecyclerView>(R.id.recyclerView)

    override fun genSmartRefreshLayout() = findViewById<SmartRefreshLayout>(R.id.smartRefresh)

    private fun onSelect(swarmBean: FriendSwarmBean) {
        // The result is the activity's own launching intent, so besides "result_data" it still
        // carries the "id" extra; the bean is passed as Serializable.
        intent.putExtra("result_data", swarmBean as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun genAdapter(): BaseQuickAdapter<FriendSwarmBean, BaseViewHolder> {
        val adapter = FriendSwarmAdapter()
        // The bean is looked up by position in the adapter's current data, so a tap maps to the
        // row as it is loaded at that moment.
        adapter.setOnItemClickListener { _, _, position ->
            onSelect(adapter.data[position])
        }
        return adapter
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        // Loading is not started here; in this class requestData is called only from getLocation
        // and locationFail.
        requestLocationPermission()
    }

    private lateinit var progressDialog: FarmProgressDialog

    override fun fetchLocation() {
        super.fetchLocation()
        // The isDestroyed guard keeps the dialog off a finished window, and the isShowing check
        // stops a second show while one is already visible.
        if (!isDestroyed) {
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    private fun dismissProgress() {
        if (!isDestroyed) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    override fun getLocation(aMapLocation: AMapLocation) {
        super.getLocation(aMapLocation)

        dismissProgress()
        (mPresenter as MvpListSamplePresenter).apiParams.with("lat", aMapLocation.latitude.toString())
        (mPresenter as MvpListSamplePresenter).apiParams.with("lng", aMapLocation.longitude.toString())
        // The coordinates are stored before requestData, so this load and later ones built from
        // the same params carry them.
        mPresenter.requestData()
    }

    override fun locationFail() {
        super.locationFail()
        // Without a fix the list still loads, with no lat or lng added by this class.
        dismissProgress()
        mPresenter.requestData()
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.common_smart_refresh_nomore_layout
    }

    companion object {
        fun startMe(context: Activity, friendId: Long, requestCode: Int) {
            val intent = Intent(context, FriendSwarmListActivity::class.java)
            intent.putExtra("id", friendId)
            context.startActivityForResult(intent, requestCode)
        }

        fun startMe(fragment: Fragment, friendId: Long, requestCode: Int) {
            val intent = Intent(fragment.context, FriendSwarmListActivity::class.java)
            intent.putExtra("id", friendId)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
