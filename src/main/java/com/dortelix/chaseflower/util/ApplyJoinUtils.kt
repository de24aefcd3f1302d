/*
 * Styles the status text on apply-to-join screens by comparing a status code with the constants on
 * ApplyDetailActivity. The longer overload also fills in a reason line from string resources and
 * paints a background colour. The shorter overload only colours one status view. Both overloads
 * set the status text first. A code that matches no branch leaves the colours and the reason text
 * as they were, so recycled views can keep stale styling.
 */
package com.dortelix.chaseflower.util

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.applyjoin.activity.ApplyDetailActivity

/**
 * --------------------------------------------------------------------
 * Description ：用于处理申请加入详情背景颜色
 * --------------------------------------------------------------------
 */
interface ApplyJoinUtils{
    companion object {
        /**
         * HOLD and ALREADY share orange text on a light orange background, and CANCLE and FINISH
         * share grey text on a light grey background. Only CANCLE puts reasionStr into its format
         * string; the other branches ignore it. CONFIRM_STATUS and REFUSE_STATUS have no branch
         * here.
         */
        fun settextColor(context: Context, status: Int, statusStr: String, reasionStr:String, textview: TextView, tvReasion:TextView, mLlBgContent: LinearLayout){
            textview.text = statusStr
            if (status == ApplyDetailActivity.HOLD_STATUS){
                tvReasion.text = context.getString(R.string.apply_hold_info_str)
                textview.setTextColor(context.resources.getColor(R.color.color_ff8602))
                tvReasion.setTextColor(context.resources.getColor(R.color.color_ff8602))
                mLlBgContent.setBackgroundResource(R.color.color_FFF2E5)
            } else if (status == ApplyDetailActivity.ALREADY_STATUS){
                tvReasion.text = context.getString(R.string.apply_already_info_str)
                textview.setTextColor(context.resources.getColor(R.color.color_ff8602))
                tvReasion.setTextColor(context.resources.getColor(R.color.color_ff8602))
                mLlBgContent.setBackgroundResource(R.color.color_FFF2E5)
            } else if (status == ApplyDetailActivity.CANCLE_STATUS){
                tvReasion.text = context.getString(R.string.apply_cancle_info_str,reasionStr)
                textview.setTextColor(context.resources.getColor(R.color.color_g2))
                tvReasion.setTextColor(context.resources.getColor(R.color.color_g2))
                mLlBgContent.setBackgroundResource(R.color.color_F9F9FA)
            } else if (status == ApplyDetailActivity.FINISH_STATUS){
                tvReasion.text = context.getString(R.string.apply_finish_info_str)
                textview.setTextColor(context.resources.getColor(R.color.color_g2))
                tvReasion.setTextColor(context.resources.getColor(R.color.color_g2))
                mLlBgContent.setBackgroundResource(R.color.color_F9F9FA)
            }
        }

        /**
         * The pending statuses HOLD, ALREADY and CONFIRM get color_c1, and the closed statuses
         * CANCLE, FINISH and REFUSE get color_g1. Any other code only changes the text.
         */
        fun settextColor(context: Context,status:Int,statusStr:String,statusView:TextView){
            statusView.text = statusStr
            if(status == ApplyDetailActivity.HOLD_STATUS || status == ApplyDetailActivity.ALREADY_STATUS || status == ApplyDetailActivity.CONFIRM_STATUS){//待处理、进行中、待确认
                statusView.setTextColor(context.resources.getColor(R.color.color_c1))
            }else if(status == ApplyDetailActivity.CANCLE_STATUS || status == ApplyDetailActivity.FINISH_STATUS || status == ApplyDetailActivity.REFUSE_STATUS){//撤销、已拒绝、已完成
                statusView.setTextColor(context.resources.getColor(R.color.color_g1))
            }
        }
    }
}
