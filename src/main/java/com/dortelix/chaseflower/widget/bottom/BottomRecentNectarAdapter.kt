/*
 * Binds each ConfigBean to a text item showing its value and styles it by its isSelect flag.
 * BaseQuickAdapter calls convert() for each row with a holder that may be recycled.
 */
package com.dortelix.chaseflower.widget.bottom

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.bean.ConfigBean

class BottomRecentNectarAdapter : BaseQuickAdapter<ConfigBean, BaseViewHolder>(R.layout.item_dialog_recent_nectar_layout) {

    override fun convert(helper: BaseViewHolder, configBean: ConfigBean) {
        val tvValue = helper.getView<TextView>(R.id.tv_value)
        tvValue.text = configBean.value
        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous item's style.
        if (configBean.isSelect){
            tvValue.background = ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_c1_2dp)
            tvValue.setTextColor(ContextCompat.getColor(mContext,R.color.color_c1))
        }else{
            tvValue.background = ContextCompat.getDrawable(mContext, R.drawable.shape_solid_g5_c2_round)
            tvValue.setTextColor(ContextCompat.getColor(mContext,R.color.color_g2))
        }
    }
}
