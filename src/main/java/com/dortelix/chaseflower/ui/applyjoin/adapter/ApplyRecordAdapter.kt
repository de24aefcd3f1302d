/*
 * Renders one application record per row. It shows the formatted creation time, a status text
 * coloured by ApplyJoinUtils.settextColor, and the type text. It also shows optional lines for
 * nectar type, flowering date, destination count and recovered hives, and each one is hidden when
 * its value is missing. The record's status decides which count fills the destination line. The
 * view_type bar gets one drawable for recovery applications and another for every other type.
 */
package com.dortelix.chaseflower.ui.applyjoin.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.constant.HoneyConstant
import com.dortelix.chaseflower.ui.applyjoin.activity.ApplyDetailActivity
import com.dortelix.chaseflower.ui.applyjoin.bean.ApplyRecordBean
import com.dortelix.chaseflower.util.ApplyJoinUtils
import com.dortelix.chaseflower.util.time.JodaTimeUtil

/**
 * Every optional view gets its visibility set on both branches, because BaseQuickAdapter reuses
 * view holders. Without this, a row could show values left over from an earlier item.
 */
class ApplyRecordAdapter : BaseQuickAdapter<ApplyRecordBean, BaseViewHolder>(R.layout.item_apply_record_layout) {
    override fun convert(helper: BaseViewHolder, item: ApplyRecordBean) {
        // Both createTime and status are asserted non-null, so a record missing either one throws
        // while it is being bound.
        helper.setText(R.id.tv_time, JodaTimeUtil.getTime(item.createTime!!, "yyyy/MM/dd HH:mm:ss"))
        val tv_status_desc = helper.getView<TextView>(R.id.tv_status_desc)
        val view_type = helper.getView<View>(R.id.view_type)
        ApplyJoinUtils.settextColor(mContext, item.status!!, item.statusDesc, tv_status_desc)
        helper.setText(R.id.tv_type_str, item.typeStr)
        // In this library, setGone(id, false) sets the view to GONE, so the row collapses instead
        // of leaving a blank gap. Passing true makes the view visible.
        if (TextUtils.isEmpty(item.nectarTypeStr)) {
            helper.setGone(R.id.tv_typeSub, false)
        } else {
            helper.setGone(R.id.tv_typeSub, true)
            helper.setText(R.id.tv_typeSub, item.nectarTypeStr)
        }
        // The date uses a year/month/day pattern with Chinese unit characters and is then placed
        // into flower_date_str.
        if (item.floweringDate != null) {
            helper.setGone(R.id.tv_floowerdate, true)
            helper.setText(R.id.tv_floowerdate,
                mContext.getString(R.string.flower_date_str, JodaTimeUtil.getTime(item.floweringDate!!, "yyyy年MM月dd日")))
        } else {
            helper.setGone(R.id.tv_floowerdate, false)
        }
        // Cancelled, refused and held hide the destination line. Confirmed shows hiveNum, and
        // already-agreed or finished shows grantNum. Any other status hides the destination line.
        when (item.status) {
            ApplyDetailActivity.CANCLE_STATUS, ApplyDetailActivity.REFUSE_STATUS, ApplyDetailActivity.HOLD_STATUS ->                 //取消、拒绝等状态,都不使用
                helper.setGone(R.id.tv_destination, false)
            // A confirmed record without hiveNum still hides the destination line.
            ApplyDetailActivity.CONFIRM_STATUS -> {
                if (item.hiveNum != null) {
                    helper.setGone(R.id.tv_destination, true)
                    // 确认申请时显示 hiveNum
                    helper.setText(R.id.tv_destination,
                        mContext.getString(R.string.count_hivenum_str, item.hiveNum.toString()))
                } else {
                    helper.setGone(R.id.tv_destination, false)
                }
            }
            // Both statuses show grantNum. When grantNum is null the line is hidden, as in the
            // confirmed case.
            ApplyDetailActivity.ALREADY_STATUS,
            ApplyDetailActivity.FINISH_STATUS ->                 //都使用这个 ，已同意放蜂数量
                if (item.grantNum != null) {
                    helper.setGone(R.id.tv_destination, true)
                    helper.setText(R.id.tv_destination,
                        mContext.getString(R.string.count_grantnum_str, item.grantNum.toString()))
                } else {
                    helper.setGone(R.id.tv_destination, false)
                }
            else -> helper.setGone(R.id.tv_destination, false)
        }
        // The recovery line is shown for any status whenever recoveryNum is present, separately
        // from the status switch above.
        if (item.recoveryNum != null) {
            helper.setGone(R.id.tv_recovery, true)
            helper.setText(R.id.tv_recovery,
                mContext.getString(R.string.honey_recycle_fotmat_hivm_str, item.recoveryNum.toString()))
        } else {
            helper.setGone(R.id.tv_recovery, false)
        }
        helper.setText(R.id.tv_location, mContext.getString(R.string.location_format_str, item.address))
        // Only HONEY_RECOVERY gets the first drawable. Every other type, including unknown ones,
        // falls to the else branch.
        if (item.type == HoneyConstant.HONEY_RECOVERY) {
            //回收申请
            view_type.setBackgroundResource(R.drawable.shape_6dd400_3dp)
        } else {
            view_type.setBackgroundResource(R.drawable.shape_fa6400_3dp)
        }
    }
}
