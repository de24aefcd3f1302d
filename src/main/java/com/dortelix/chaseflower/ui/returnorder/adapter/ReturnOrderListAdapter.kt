/*
 * Fills each return-order list item from a ReturnOrderBean. convert puts the order number, the
 * variety with its honey weight, the apiary address and the return address into formatted string
 * resources. It then shows the status text and styles that label to match the status code.
 */
package com.dortelix.chaseflower.ui.returnorder.adapter

import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.constant.ReturnOrderConstant
import com.dortelix.chaseflower.ui.returnorder.bean.ReturnOrderBean
import com.dortelix.chaseflower.util.FlowerUtil

class ReturnOrderListAdapter : BaseQuickAdapter<ReturnOrderBean, BaseViewHolder>(R.layout.item_return_order_layout) {

    override fun convert(helper: BaseViewHolder, orderBean: ReturnOrderBean) {

        // Each value goes into a format string resource, so the resource sets the wording around
        // it. The honey weight is formatted with the pattern "##0.00".
        helper.setText(R.id.tv_order_no, mContext.getString(R.string.return_order_no_info, orderBean.orderNo))
                .setText(R.id.tv_info, mContext.getString(R.string.return_varity_info_str, orderBean.varietyStr, FlowerUtil.getDecimalFormatByPattern(orderBean.honeyWeight, "##0.00")))
                .setText(R.id.tv_apiary_address, mContext.getString(R.string.purchase_apiary_info_str, orderBean.address))
                .setText(R.id.tv_return_address, mContext.getString(R.string.return_address_info_str, orderBean.returnAddress))
                .setText(R.id.tv_status, orderBean.statusStr)

        val status = orderBean.status
        // Only three status codes get their own text colour and stroke background: waiting to
        // confirm, waiting for audit and under way.
        when (status) {
            ReturnOrderConstant.STATUS_WAIT_SURE -> {
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_c1))
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_stroke_c1_round)
            }
            ReturnOrderConstant.STATUS_WAIT_AUDIT -> {
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_3AA7FF))
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_stroke_3aa7ff_4dp)
            }
            ReturnOrderConstant.STATUS_UNDER_WAY -> {
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_63BD04))
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_stroke_63bd04_4dp)
            }
            else -> {
                // Every other status code falls through to this grey style, including codes that
                // are not known here.
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_8F8F8F))
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_stroke_g3_4dp)
            }
        }
    }
}
