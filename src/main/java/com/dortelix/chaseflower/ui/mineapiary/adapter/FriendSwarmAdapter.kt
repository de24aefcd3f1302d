/*
 * Binds friend swarm rows with nectar type, address, an optional distance, and a line built from
 * the creation date and creator name. A header view appears only on the first data row, and a
 * divider appears on every data row but the last.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.mineapiary.bean.FriendSwarmBean
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil

class FriendSwarmAdapter() : BaseQuickAdapter<FriendSwarmBean, BaseViewHolder>(R.layout.item_friend_swarm_layout) {

    override fun convert(helper: BaseViewHolder, item: FriendSwarmBean) {
        if (helper.layoutPosition == headerLayoutCount) {
            helper.setGone(R.id.header_view, true)
        } else {
            helper.setGone(R.id.header_view, false)
        }
        helper.setText(R.id.tv_honey_source, item.curNectarTypeStr)
        helper.setText(R.id.tv_address, item.address)
        val distance = item.distance
        // A null distance hides the view. Otherwise the distance is converted to a Long and
        // formatted by FlowerUtil.
        if (null != distance) {
            val distanceValue = distance.toLong()
            helper.setGone(R.id.tv_distance, true)
            helper.setText(R.id.tv_distance, FlowerUtil.getFormatDistance(distanceValue)) ?: helper.setGone(R.id.tv_distance, false)
        } else {
            helper.setGone(R.id.tv_distance, false)
        }
        helper.setText(R.id.tv_collect_info, mContext.getString(R.string.collect_time_info_str, JodaTimeUtil.getTime(item.createTime, "yyyy年MM月dd日"), item.creatorName))
        // Positions count header rows, so with 1 header and 3 items the last data row is at 1 + 3
        // - 1 = 3.
        if (helper.layoutPosition == headerLayoutCount + data.size - 1) {
            helper.setGone(R.id.divider_view, false)
        } else {
            helper.setGone(R.id.divider_view, true)
        }
    }
}
