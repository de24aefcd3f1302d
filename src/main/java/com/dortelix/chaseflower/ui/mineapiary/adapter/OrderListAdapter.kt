/*
 * Binds a flat list of orders in which header rows show a purchase date, weight and price, and
 * item rows show a single order. For an item row, initItemView sets the status text and color, a
 * weight line that depends on whether honey, pollen or both are present, a rounded product image,
 * an optional management-fee line and a divider. The divider is hidden when the row is last in
 * mData or is followed by a header.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderPageBean
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.GlideUtil
import com.dortelix.chaseflower.util.time.DateUtils

class OrderListAdapter : BaseMultiItemQuickAdapter<OrderPageBean.OrdersBean, BaseViewHolder>(null) {
    init {
        addItemType(TYPE_HEADER, R.layout.header_order_list)
        addItemType(TYPE_ITEM, R.layout.adapter_order_list)
    }

    override fun convert(helper: BaseViewHolder, item: OrderPageBean.OrdersBean) {
        when (helper.itemViewType) {
            TYPE_HEADER -> {
                // The date pattern gives year, month and day without zero padding.
                val buyDate = mContext.getString(R.string.buy_date_format, DateUtils.getYyyyMmDd(item.acquisitionDate, "yyyy年M月d日"))
                val weightValue = mContext.getString(R.string.goods_weight_desc, FlowerUtil.getFormatDouble(item.weight))
                val price = mContext.getString(R.string.goods_price_desc, FlowerUtil.getFormatMoney(item.price, "#,##0.##"))
                helper.setText(R.id.tv_data, buyDate)
                helper.setText(R.id.tv_weight, weightValue)
                helper.setText(R.id.tv_money, price)
            }
            else -> initItemView(helper, item)
        }
    }

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 0
    }

    /**
     * Status 40 or 60 gets color_g2 and every other status gets color_c2.
     */
    private fun initItemView(helper: BaseViewHolder, item: OrderPageBean.OrdersBean) {
        //状态颜色
        if (item.status == 40 || item.status == 60) {
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_g2))
        } else {
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_c2))
        }
        helper.setText(R.id.tv_source_name, item.categoryStr)

        //描述文字
        if (item.honeyNum > 0 && item.pollenNum > 0) {
            val honeyWeight = FlowerUtil.getFormatDouble(item.honeyNum)
            val pollenWeight = FlowerUtil.getFormatDouble(item.pollenNum)
            val weightDesc = mContext.getString(R.string.order_weight_desc_format, honeyWeight, pollenWeight)
            helper.setText(R.id.tv_weight_desc, weightDesc)
        } else if (item.honeyNum > 0) {
            val honeyWeight = FlowerUtil.getFormatDouble(item.honeyNum)
            val weightDesc = mContext.getString(R.string.order_weight_honey_format, honeyWeight)
            helper.setText(R.id.tv_weight_desc, weightDesc)
        } else {
            val pollenWeight = FlowerUtil.getFormatDouble(item.pollenNum)
            val weightDesc = mContext.getString(R.string.order_weight_pollen_format, pollenWeight)
            helper.setText(R.id.tv_weight_desc, weightDesc)
        }

        //订单状态
        helper.setText(R.id.tv_status, item.statusStr)

        val img = helper.getView<ImageView>(R.id.img_typesource)
        GlideUtil.LoadRoundPic(mContext, img, item.productImage, 4)

        // The fee string is built before the check, so it is computed even when the fee row ends
        // up hidden.
        val mngFee = mContext.getString(R.string.manage_price_str, FlowerUtil.getFormatMoneyCheck(item.realPrice, "#,##0.##"))

        if (item.realPrice > 0) {
            // setGone with true makes the row visible; in the else branch setVisible(false) hides
            // it but keeps its space.
            helper.setGone(R.id.ll_price, true)  //管理费
            helper.setText(R.id.tv_unit_price, mngFee)
        } else {
            helper.setVisible(R.id.ll_price, false)
        }
        val dividerLine = helper.getView<View>(R.id.divider_line)
        // The last data row has no row after it, so its divider is hidden and the method returns.
        if (helper.adapterPosition + 1 >= mData.size) {
            dividerLine.visibility = View.INVISIBLE
            return
        }

        if (helper.adapterPosition + 1 < mData.size) {
            val nextItem = mData[helper.adapterPosition + 1]
            // A divider directly above a header row is hidden so that it does not run into the
            // next section.
            if (nextItem.itemType == TYPE_HEADER) {
                dividerLine.visibility = View.INVISIBLE
                return
            }
        }

        dividerLine.visibility = View.VISIBLE
    }
}
