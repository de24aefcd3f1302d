/*
 * Keeps one indicator row per banner item and shows the img_indicator view only on the row whose
 * adapter position equals selectPosition, which starts at 0.
 */
package com.dortelix.chaseflower.view.banner

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R

/**
 * FlowerBanner's page dots: one entry a banner, the selected one shown.
 */
class BannerIndicatorAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_trade_home_adv_indicator) {
    private var selectPosition = 0

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setVisible(R.id.img_indicator, helper.adapterPosition == selectPosition)
    }

    fun setSelectPosition(position: Int) {
        // Rebinds the old row, then the new one, so the dot moves from one to the other.
        notifyItemChanged(selectPosition)
        selectPosition = position
        notifyItemChanged(selectPosition)
    }
}
