/*
 * Builds each cooperation row from a CooprationBean. The first line is a comma-joined summary of
 * address, nectar type and a formatted creation date. The second line shows the hive count and the
 * recovery count. A status view appears only when recoveryNum is above zero, and recoveryPending
 * decides its text. Rows with a recoveryNum and no pending recovery register that view for child
 * clicks, which reach the adapter's item-child click listener.
 */
package com.dortelix.chaseflower.ui.applyjoin.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.applyjoin.bean.CooprationBean
import com.dortelix.chaseflower.util.FlowerKtUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil

class CooprationAdapter : BaseQuickAdapter<CooprationBean, BaseViewHolder>(R.layout.item_coopration_layout) {
    override fun convert(helper: BaseViewHolder, item: CooprationBean) {
        // An empty string is passed as the fourth address part.
        val fullAddressInfo = FlowerKtUtil.getFullAddressInfo(item.provinceStr, item.cityStr, item.countyStr, "")
        val createTime = item.createTime
        // format stays null when createTime is null, so the date part drops out of the summary.
        var format: String? = null
        if (createTime != null) {
            format = JodaTimeUtil.getTime(createTime, "MM/dd")
        }
        if (!TextUtils.isEmpty(format)) {
            format = mContext.getString(R.string.apply_format_cooprate_desc, format)
        }
        // Commas go only between non-empty parts. For example, address "X", an empty nectar type
        // and date "03/15" give "X," followed by apply_format_cooprate_desc filled with 03/15.
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(fullAddressInfo)) {
            builder.append(fullAddressInfo)
        }
        if (!TextUtils.isEmpty(item.nectarTypeStr)) {
            if (TextUtils.isEmpty(builder)) {
                builder.append(item.nectarTypeStr)
            } else {
                builder.append(",").append(item.nectarTypeStr)
            }
        }
        if (!TextUtils.isEmpty(format)) {
            if (TextUtils.isEmpty(builder)) {
                builder.append(format)
            } else {
                builder.append(",").append(format)
            }
        }
        helper.setText(R.id.tv_desc1, builder)
        // When recoveryNum is missing, the literal "0" is used in its place.
        if (item.recoveryNum != null) {
            helper.setText(R.id.tv_desc2, mContext.getString(R.string.apply_format_str,
                item.hiveNum.toString(), item.recoveryNum.toString()))
            if (!item.recoveryPending) helper.addOnClickListener(R.id.tv_status_desc)
        } else {
            helper.setText(R.id.tv_desc2, mContext.getString(R.string.apply_format_str, item.hiveNum.toString(), "0"))
        }
        // A recoveryNum of 0 still fills the count line above, but this check hides the status
        // view.
        if (item.recoveryNum != null && item.recoveryNum!!>0){
            helper.setGone(R.id.tv_status_desc, true)
            if (item.recoveryPending){
                helper.setText(R.id.tv_status_desc,mContext.getString(R.string.already_recycle_str))
            }else{
                helper.setText(R.id.tv_status_desc, mContext.getString(R.string.apply_return_desc))
            }
        }else {
            helper.setGone(R.id.tv_status_desc, false)
        }
    }
}
