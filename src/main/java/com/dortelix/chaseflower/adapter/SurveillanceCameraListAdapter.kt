/*
 * Binds each camera record into one list row: device and serial numbers as text, the capture image
 * through GlideUtil, a combined temperature and humidity line, and an address row shown or hidden
 * depending on whether an address exists.
 */
package com.dortelix.chaseflower.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.common.bean.CameraBean
import com.dortelix.chaseflower.util.FlowerKtUtil
import com.dortelix.chaseflower.util.GlideUtil

/**
 * 摄像头列表
 */
class SurveillanceCameraListAdapter :
    BaseQuickAdapter<CameraBean, BaseViewHolder>(R.layout.adapter_camera_adapter_list) {


    override fun convert(helper: BaseViewHolder, item: CameraBean) {
        helper.setText(R.id.tv_head_id, item.deviceNo)
        helper.setText(R.id.tv_camera_id, item.serialNo)
        GlideUtil.LoadCameraImg(helper.getView<View>(R.id.img_camera) as ImageView, item.captureImg)
        //温度
        val sb = StringBuilder()
        // A reading is added only when it is non-empty, so a missing value leaves no stray unit
        // behind.
        if (!TextUtils.isEmpty(item.temp)) {
            sb.append(FlowerKtUtil.getFormatTmpValue(item.temp))
            sb.append("°C")
        }
        //湿度
        if (!TextUtils.isEmpty(item.hum)) {
            // The space is added only when a temperature was written first. With both readings the
            // text is "<temp>°C <hum>%"; with humidity alone it is "<hum>%" with no leading space.
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(" ")
            }
            sb.append(FlowerKtUtil.getFormatTmpValue(item.hum))
            sb.append("%")
        }
        helper.setText(R.id.tv_temperature, sb.toString())
        //地址
        if (TextUtils.isEmpty(item.address)) {
            // Both branches set the visibility because row views are reused, and a row would
            // otherwise keep the previous item's state.
            helper.setGone(R.id.ll_position, false)
        } else {
            helper.setGone(R.id.ll_position, true)
            helper.setText(R.id.tv_position, item.address)
        }
    }


}
