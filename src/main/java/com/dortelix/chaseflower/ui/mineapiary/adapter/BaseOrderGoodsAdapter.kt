/*
 * Base class for order goods lists that keep header rows and item rows in one data list, with each
 * bean's item type choosing the layout registered in init. convert styles only item rows, giving
 * them alternating backgrounds, and then hands them to the subclass's initItem. Header rows get no
 * binding here.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.mineapiary.bean.OrderGoodsInfoBean

abstract class BaseOrderGoodsAdapter(private val headerLayout: Int, private val itemLayout: Int) : BaseMultiItemQuickAdapter<OrderGoodsInfoBean, BaseViewHolder>(null) {

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 0
    }

    init {
        addItemType(TYPE_HEADER, headerLayout)
        addItemType(TYPE_ITEM, itemLayout)
    }

    override fun convert(helper: BaseViewHolder, item: OrderGoodsInfoBean) {
        if (helper.itemViewType == TYPE_ITEM) {
            val rootLayout = helper.getView<View>(R.id.root_layout)
            // Stripes follow adapterPosition, so header rows count too. Even positions are light
            // grey and odd ones white. The row at itemCount - 1 gets that color's bottom shape
            // drawable instead: with 4 rows, position 3 gets the white shape.
            if (helper.adapterPosition % 2 == 0) {
                if (helper.adapterPosition == itemCount - 1) {
                    rootLayout.background = ContextCompat.getDrawable(mContext, R.drawable.shape_f7f7f7_bottom_4dp)
                } else {
                    rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f7f7f7))
                }
            } else {
                if (helper.adapterPosition == itemCount - 1) {
                    rootLayout.background = ContextCompat.getDrawable(mContext, R.drawable.shape_white_bottom_4dp)
                } else {
                    rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                }
            }
            initItem(helper, item)
        }
    }

    abstract fun initItem(helper: BaseViewHolder, item: OrderGoodsInfoBean)
}
