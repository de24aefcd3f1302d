/*
 * Shows each grade row of a return order as a striped list item, and gives only the last row
 * rounded bottom corners. For each row, convert writes the grade text, the purchase and return
 * weights and the price, each formatted with the pattern "##0.00". It then sets the background
 * colour from the row's layout position. Last, it resets the corner radii and bottom margin of the
 * root CornerLinearLayout.
 */
package com.dortelix.chaseflower.ui.returnorder.adapter

import android.support.v4.content.ContextCompat
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.returnorder.bean.ReturnGoodGradeBean
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.widget.CornerLinearLayout
import com.global.farm.scaffold.util.UIUtil

class ReturnGoodGradeAdapter : BaseQuickAdapter<ReturnGoodGradeBean, BaseViewHolder>(R.layout.item_return_grade_layout) {

    override fun convert(helper: BaseViewHolder, gradeBean: ReturnGoodGradeBean) {
        helper.setText(R.id.tv_grade, gradeBean.gradeStr)
                .setText(R.id.tv_purchase_weight, FlowerUtil.getDecimalFormatByPattern(gradeBean.purchaseWeight, "##0.00"))
                .setText(R.id.tv_price, FlowerUtil.getFormatMoney(gradeBean.price, "##0.00"))
                .setText(R.id.tv_return_weight, FlowerUtil.getDecimalFormatByPattern(gradeBean.returnWeight, "##0.00"))

        // Rows take turns by layout position, so position 0 is white, position 1 is bg_color,
        // position 2 is white again.
        if (helper.layoutPosition % 2 == 0) {
            helper.setBackgroundColor(R.id.root_layout, ContextCompat.getColor(mContext, R.color.white))
        } else {
            helper.setBackgroundColor(R.id.root_layout, ContextCompat.getColor(mContext, R.color.bg_color))
        }

        // Only the last row gets rounded bottom corners
        val view = helper.getView<CornerLinearLayout>(R.id.root_layout)
        // Both branches below set the corners and margin, because a recycled view keeps whatever
        // the row it showed before had set.
        val params = view.layoutParams as LinearLayout.LayoutParams
        // With three items, only position 2 matches data.size - 1 and gets the 8dp bottom corners.
        if (helper.layoutPosition == data.size - 1) {
            view.changeCornerValue(0f, 0f, UIUtil.dp2px(8f), UIUtil.dp2px(8f))
            params.bottomMargin = 1
        } else {
            // Without this reset, a view that was once the last row would keep its rounded corners
            // when it is reused for a middle row.
            view.changeCornerValue(0f, 0f, 0f, 0f)
            params.bottomMargin = 0
        }
        // Assigning the params back makes the margin change take effect on the view.
        view.layoutParams = params
    }
}
