/*
 * Binds each asset row. The code always shows, and a second line combines a formatted date and a
 * formatted weight. Each part becomes an empty string when its field is null. The string resource
 * used depends on which parts are non-empty, and the line is hidden when both are empty.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.mineapiary.bean.AssetBean
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil

class AssetsAdapter() : BaseQuickAdapter<AssetBean, BaseViewHolder>(R.layout.item_assets_layout) {

    override fun convert(helper: BaseViewHolder, item: AssetBean) {
        helper.setText(R.id.tv_code, item.code)
        if (helper.layoutPosition == data.size) {
            helper.setGone(R.id.line_view, false)
        } else {
            helper.setGone(R.id.line_view, true)
        }
        val installTime = if (item.date != null) {
            JodaTimeUtil.getTime(item.date!!, "yyyy/MM/dd")
        } else {
            ""
        }

        val wegtht = if (item.weight != null) {
            FlowerUtil.getFormatNumber(1000.0, item.weight!!, "##0.##")
        } else {
            ""
        }
        // Set visible first because a recycled row may still be hidden from an earlier item that
        // had neither part.
        helper.setGone(R.id.tv_time, true)
        // There are four cases: both parts use manage_box_desc, weight only uses manage_box_desc1,
        // date only uses manage_box_desc2, and neither hides the view.
        if (!TextUtils.isEmpty(installTime) && !TextUtils.isEmpty(wegtht)) {
            helper.setText(R.id.tv_time, mContext.getString(R.string.manage_box_desc, installTime, wegtht))
        } else if (TextUtils.isEmpty(installTime) && !TextUtils.isEmpty(wegtht)) {
            helper.setText(R.id.tv_time, mContext.getString(R.string.manage_box_desc1, wegtht))
        } else if (TextUtils.isEmpty(wegtht) && !TextUtils.isEmpty(installTime)) {
            helper.setText(R.id.tv_time, mContext.getString(R.string.manage_box_desc2, installTime))
        } else {
            helper.setGone(R.id.tv_time, false)
        }
    }

}
