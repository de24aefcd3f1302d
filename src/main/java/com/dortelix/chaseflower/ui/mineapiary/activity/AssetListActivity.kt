/*
 * Shows the asset list as a pull-to-refresh list screen built on MvcListActivity. The activity
 * never subscribes to the request itself. It only supplies what the base class asks for: the
 * layout, the asset-list request built from the inherited apiParams, an AssetsAdapter, and the
 * RecyclerView and SmartRefreshLayout from that layout.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.MvcListActivity
import com.dortelix.chaseflower.api.MineApiaryApi
import com.dortelix.chaseflower.ui.mineapiary.adapter.AssetsAdapter
import com.dortelix.chaseflower.ui.mineapiary.bean.AssetBean
import com.global.farm.scaffold.net.api.ApiEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_assetlist_layoout.*

/**
 * 库存列表
 */
class AssetListActivity : MvcListActivity<AssetBean>() {

    var headView: View? = null
    lateinit var assetsAdapter: AssetsAdapter

    companion object {
        /**
         * Opens the screen with an explicit intent and no extras, so the list takes no arguments.
         */
        fun startMe(activity: Activity) {
            activity.startActivity(Intent(activity, AssetListActivity::class.java))
        }
    }

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_assetlist_layoout
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title_center.text = getString(R.string.manage_box_list)
        headView = LayoutInflater.from(this).inflate(R.layout.header_search_8dp_layout, null)
    }


    override fun setListener() {
        super.setListener()

        setOnClick(R.id.back_view, Consumer {
            finish()
        })
    }

    override fun getFooterEnable(): Boolean {
        return true
    }


    override fun getRequestObservable(): Observable<List<AssetBean>> {
        // Reuses the apiParams held by the base class, so any parameters set there are sent with
        // the asset-list request.
        val apiParams = apiParams
        return ApiEngine.getInstance().getProxy(MineApiaryApi::class.java)
                .fetchAssetList("https://gateway.apiary.example/fc-bee/mobile/apiary/asset-list", apiParams)
    }

    override fun genAdapter(): BaseQuickAdapter<AssetBean, BaseViewHolder> {
        // The adapter is kept in assetsAdapter as well as returned, so the lateinit field is set
        // only once the base class calls genAdapter, and reading it earlier throws.
        assetsAdapter = AssetsAdapter()
        return assetsAdapter!!
    }

    override fun genRecyclerView(): RecyclerView {
        // Both lookups depend on these ids existing in activity_assetlist_layoout.
        return findViewById(R.id.recycler_view)
    }

    override fun genSmartRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.refresh_layout)
    }

}
