/*
 * Binds each crane device reading into a row. The icon URL goes through
 * GlideUtil.LoadPicNoDefault, the type text goes into the title, and the first and second value
 * strings go into tv_value and tv_time.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.mineapiary.bean.CraneDeviceInfoBean
import com.dortelix.chaseflower.util.GlideUtil

class CraneDeviceInfoAdapter() : BaseQuickAdapter<CraneDeviceInfoBean.ItemsBean, BaseViewHolder>(R.layout.adapter_device_info) {
    override fun convert(helper: BaseViewHolder, item: CraneDeviceInfoBean.ItemsBean) {
        val imgIcon = helper.getView<ImageView>(R.id.img_icon)
        GlideUtil.LoadPicNoDefault(mContext, imgIcon, item.icon)
        helper.setText(R.id.tv_title, item.typeStr)
        helper.setText(R.id.tv_value, item.firstValueStr)
        helper.setText(R.id.tv_time, item.secondValueStr)
    }


}
