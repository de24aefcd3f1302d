/*
 * Fills one goods row of an order's detail list, reusing the header and item layouts that
 * BaseOrderGoodsAdapter receives. Each row shows the variety, weight, grade, unit price and total,
 * plus either purity or humidity depending on category, and rows alternate background colors.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderGoodsInfoBean
import com.dortelix.chaseflower.util.FlowerUtil

class OrderHoneyAdapter constructor(headerLayout: Int, itemLayout: Int) : BaseOrderGoodsAdapter(headerLayout, itemLayout) {

    override fun initItem(helper: BaseViewHolder, item: OrderGoodsInfoBean) {
        helper.setText(R.id.tv_category, item.varietyStr) //品类

        helper.setText(R.id.tv_weight, FlowerUtil.getFormatDouble(item.weight, "##0.##")) //数量

        //花粉湿度/纯度
        if (item.category == 1) {
            //花粉纯度
            val consistence = item.consistence ?: throw NullPointerException()
            helper.setText(R.id.tv_purity, FlowerUtil.getFormatDouble(consistence))
        } else {
            // The humidity value is shown as is with a percent sign appended.
            helper.setText(R.id.tv_humidity, "${item.humidity}%")
        }

        helper.setText(R.id.tv_grade, item.gradeStr)

        val formatPrice = FlowerUtil.getFormatMoneyCheck(item.price, "##0.##")
        helper.setText(R.id.tv_unit_price, mContext.getString(R.string.unit_price_format, formatPrice))
        val totalAmount = "¥${FlowerUtil.getFormatMoneyCheck(item.totalAmount, "##0.##")}"
        helper.setText(R.id.tv_amount, totalAmount)

        // Layout position counts every row in the RecyclerView, so even positions are white and
        // odd positions use bg_color, for example row 2 white and row 3 shaded.
        if (helper.layoutPosition % 2 == 0) {
            helper.setBackgroundColor(R.id.root_layout, ContextCompat.getColor(mContext, R.color.white))
        } else {
            helper.setBackgroundColor(R.id.root_layout, ContextCompat.getColor(mContext, R.color.bg_color))
        }
    }
}
