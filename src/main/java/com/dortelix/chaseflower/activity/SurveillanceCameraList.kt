/*
 * Shows a fixed list of apiary cameras passed in through an intent, with no pull-to-refresh and no
 * network request. startMe packs the list under the "data" key, getFarmIntent unpacks it into
 * cameraList, and genAdapter loads it into the adapter, appends a footer and opens the camera
 * detail screen when a row is tapped. cameraList must be filled before genAdapter runs, because
 * genAdapter dereferences it with !!.
 */
package com.dortelix.chaseflower.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.MvcListActivity
import com.dortelix.chaseflower.adapter.SurveillanceCameraListAdapter
import com.dortelix.chaseflower.ui.common.bean.CameraBean
import com.dortelix.chaseflower.util.FlowerKtUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_surveillance_camera_list.*

import java.io.Serializable
import java.util.ArrayList

/**
 *     desc   : 蜂场摄像头列表
 */
class SurveillanceCameraList : MvcListActivity<CameraBean>() {

    //带过来的数据
    private var cameraList: ArrayList<CameraBean>? = null

    /**
     * Inflated once in initView with no parent, then attached as the adapter footer in genAdapter.
     */
    private var footView: View? = null
    private var adapter:SurveillanceCameraListAdapter? = null

    override fun getRootLayoutResID(): Int {
        return R.layout.activity_surveillance_camera_list
    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        // Reads back the list that startMe stored under the same "data" key, so both sides must
        // keep using that key or this extra will be missing.
        cameraList = intent.getSerializableExtra("data") as ArrayList<CameraBean>
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Pull-down refresh is turned off because the rows come only from the intent, and
        // getRequestObservable gives nothing to reload.
        refresh_layout.setEnableRefresh(false)
        tv_title_center.text = resources.getString(R.string.title_camera_list)
        footView = LayoutInflater.from(this).inflate(R.layout.footer_common_layout, null)
    }

    override fun setListener() {
        super.setListener()
        setOnClick(back_view, Consumer {
            finish()
        })
    }

    override fun genAdapter(): BaseQuickAdapter<CameraBean, BaseViewHolder> {
        adapter = SurveillanceCameraListAdapter()
        adapter!!.replaceData(cameraList!!)
        // The lambda's adapter parameter hides the field. i is the position of the tapped row in
        // data, so tapping the first row opens the detail screen for cameraList[0].
        adapter!!.setOnItemClickListener { adapter, _, i ->
            val bean = adapter.data[i] as CameraBean
            FlowerKtUtil.goToApiaryCameraDetail(this@SurveillanceCameraList, bean)
        }
        adapter!!.addFooterView(footView)
        return adapter!!
    }

    override fun genRecyclerView(): RecyclerView {
       return findViewById<RecyclerView>(R.id.recycler_view)
    }

    override fun genSmartRefreshLayout(): SmartRefreshLayout {
       return findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    }

    /**
     * Returns null. The list is filled only from the intent extra that getFarmIntent reads.
     */
    override fun getRequestObservable(): Observable<List<CameraBean>>? {
        return null
    }

    override fun getLazyRequest(): Boolean {
        return false
    }
    companion object {

        /**
         * @param context 上下文
         * @param list 摄像头数据
         */
        fun startMe(context: Context, list: List<CameraBean>) {
            context.startActivity(Intent(context, SurveillanceCameraList::class.java).apply {
                putExtra("data", list as Serializable?)
            })
        }
    }


}
