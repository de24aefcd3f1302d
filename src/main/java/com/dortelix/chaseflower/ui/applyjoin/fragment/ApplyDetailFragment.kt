/*
 * Shows the details of one join application. getRootLayoutResID names the layout, and a caller
 * then passes an ApplyDetailBean to initView. initView fills the text views from that bean's
 * applyInfo and makes the location field open ShowLocationActivity when tapped. Every lookup goes
 * through view!!, so initView needs the fragment's view to exist already. processLogic does
 * nothing, so the fields stay unfilled until initView runs.
 */
package com.dortelix.chaseflower.ui.applyjoin.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.fragment.bean.BaseMapBean
import com.dortelix.chaseflower.ui.applyjoin.bean.ApplyDetailBean
import com.dortelix.chaseflower.ui.common.adapter.HorizontalPhotoAdapter
import com.dortelix.chaseflower.ui.mineapiary.activity.ShowLocationActivity
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.global.farm.scaffold.view.MvcFragment

import io.reactivex.functions.Consumer

/**
 *  description :加盟记录详情
 */
class ApplyDetailFragment : MvcFragment() {

    override fun getRootLayoutResID(): Int {
        return R.layout.fragment_apply_detail
    }

    // 初始化视图
    fun initView(result: ApplyDetailBean) {
        // The tap handler builds a new BaseMapBean from result's coordinates each time it fires.
        setOnClick(view!!.findViewById<TextView>(R.id.tv_beehive_location), Consumer {
            val bean = BaseMapBean()
            bean.lat = result!!.applyInfo.lat
            bean.lng = result.applyInfo.lng
            ShowLocationActivity.startMe(activity, bean)
        })
        var applyDetailInfo = result.applyInfo

        val js_item = view!!.findViewById<TextView>(R.id.tv_apply_item)
        js_item.text = applyDetailInfo.typeStr

        val tv_beehive_location = view!!.findViewById<TextView>(R.id.tv_beehive_location)
        tv_beehive_location.text = applyDetailInfo.address

        val tv_bee_info_item = view!!.findViewById<TextView>(R.id.tv_bee_info_item)
        // The hive count is formatted into the farm_bee_number_str string resource.
        tv_bee_info_item.text = getString(R.string.farm_bee_number_str, applyDetailInfo.hiveNum)

        val tv_nectar_type = view!!.findViewById<TextView>(R.id.tv_nectar_type)
        tv_nectar_type.text = applyDetailInfo.nectarTypeStr

        // A flowering date of zero or below counts as unset and shows a dash instead of a date.
        if (applyDetailInfo.floweringDate > 0) {
            val tv_flower_start_time = view!!.findViewById<TextView>(R.id.tv_flower_start_time)
            tv_flower_start_time.text = JodaTimeUtil.getTime(applyDetailInfo.floweringDate, "yyyy年MM月dd日")
        } else {
            val tv_flower_start_time = view!!.findViewById<TextView>(R.id.tv_flower_start_time)
            tv_flower_start_time.text = "-"
        }

        // The nectar flow date follows the same rule: a value that is not positive displays a
        // dash.
        if (applyDetailInfo.nectarFlow > 0) {
            val tv_nectar_start_time = view!!.findViewById<TextView>(R.id.tv_nectar_start_time)
            tv_nectar_start_time.text = JodaTimeUtil.getTime(applyDetailInfo.nectarFlow, "yyyy年MM月dd日")
        } else {
            val tv_nectar_start_time = view!!.findViewById<TextView>(R.id.tv_nectar_start_time)
            tv_nectar_start_time.text = "-"
        }

        var tv_krhz: TextView = view!!.findViewById<TextView>(R.id.tv_passing_vehicle)
        FlowerUtil.setTextEmptyView(tv_krhz, applyDetailInfo.vehicleLengthStr)

        val tv_apply_time = view!!.findViewById<TextView>(R.id.tv_apply_time)
        // The apply time adds hours and minutes, unlike the date-only fields above.
        tv_apply_time.text = JodaTimeUtil.getTime(applyDetailInfo.createTime, "yyyy年MM月dd日 HH:mm")

        val photoRecycleView = view!!.findViewById<RecyclerView>(R.id.photo_recycle)
        // The photo list is set up even when it has no pictures; the check below then hides the
        // whole photo section.
        HorizontalPhotoAdapter.initPhotoRecyclerView(photoRecycleView, applyDetailInfo.apairyPics, 3,10f)

        if (!applyDetailInfo.apairyPics.isEmpty()) {
            val ll_photo = view!!.findViewById<LinearLayout>(R.id.ll_photo)
            ll_photo.visibility = View.VISIBLE
        } else {
            val ll_photo = view!!.findViewById<LinearLayout>(R.id.ll_photo)
            ll_photo.visibility = View.GONE
        }
    }

    /**
     * This does no work, so the screen shows no data until initView is called.
     */
    override fun processLogic(savedInstanceState: Bundle?) {

    }

}
