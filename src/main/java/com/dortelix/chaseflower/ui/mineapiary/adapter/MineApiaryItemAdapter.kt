/*
 * Binds apiary menu rows and picks click targets and remark visibility by comparing each row's
 * name with localized strings, so those names must match the resources exactly.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.mineapiary.bean.MineApiaryItemBean

class MineApiaryItemAdapter : BaseQuickAdapter<MineApiaryItemBean, BaseViewHolder>(R.layout.adapter_mine_apiary_item) {

    /**
     * When true, the right remark is hidden only on the current beehive row; when false, it shows
     * on every row. A change applies only to rows bound afterwards.
     */
    var isBeeFarm: Boolean = true

    override fun convert(helper: BaseViewHolder, item: MineApiaryItemBean) {
        helper.setText(R.id.tv_title, item.name)
        helper.setText(R.id.tv_right_remark, item.rightRemark)
        helper.setText(R.id.tv_time, item.desc)
        helper.setGone(R.id.img_tag, item.hasLocationTag)
        helper.setImageResource(R.id.img_icon, item.tagResId)

        if (TextUtils.equals(item.name, mContext.getString(R.string.farm_dynamic_str))) {
            // The farm dynamic row also reports clicks on its remark, while other rows report
            // clicks only on the root.
            helper.addOnClickListener(R.id.tv_right_remark, R.id.ll_rootview)
        } else {
            helper.addOnClickListener(R.id.ll_rootview)
        }

        if (isBeeFarm) {
            if (TextUtils.equals(item.name, mContext.getString(R.string.current_beehive))) {
                helper.setGone(R.id.tv_right_remark, false)
            } else {
                helper.setGone(R.id.tv_right_remark, true)
            }
        } else {
            helper.setGone(R.id.tv_right_remark, true)
        }

    }

}
