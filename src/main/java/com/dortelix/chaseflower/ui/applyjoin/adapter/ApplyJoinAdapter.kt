/*
 * Binds each ConfigBean to one row of item_apply_join_layout. The description becomes chips in a
 * LabelsView, the icon is loaded through GlideUtil.LoadRoundPic, and value and remark fill the
 * title and organisation texts.
 */
package com.dortelix.chaseflower.ui.applyjoin.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.bean.ConfigBean
import com.dortelix.chaseflower.util.GlideUtil
import com.donkingliang.labels.LabelsView

class ApplyJoinAdapter: BaseQuickAdapter<ConfigBean, BaseViewHolder>(R.layout.item_apply_join_layout) {

    override fun convert(helper: BaseViewHolder?, item: ConfigBean?) {
        // Both helper and item are asserted non-null, so a null passed in by the base adapter
        // throws here.
        val laberview = helper!!.getView<LabelsView>(R.id.laberview)
        val icon = helper.getView<ImageView>(R.id.img_icon)
        // An empty description skips setLabels. A description such as "A、B" yields two labels.
        if(!TextUtils.isEmpty(item!!.description)){
            val description = item.description
            // labels are separated by the Chinese enumeration comma
            val split = description.split("、")
            laberview.setLabels(split)
        }
        GlideUtil.LoadRoundPic(mContext, icon, item.icon,1)
        helper.setText(R.id.tv_title,item.value)
        helper.setText(R.id.tv_org, item.remark)
    }
}
