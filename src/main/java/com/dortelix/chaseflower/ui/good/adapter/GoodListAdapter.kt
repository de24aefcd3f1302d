/*
 * Binds one list that mixes date headers and goods rows, with each GoodBean's itemType choosing
 * the layout registered in init. A header shows the date plus weight and amount totals. A row
 * shows the seller, product, price, weight, grade, type and amount. Optional views are shown with
 * setGone(id, true) only when their value is non-null and above zero; otherwise they are hidden. A
 * row looks at the next entry in data to decide whether its divider shows.
 */
package com.dortelix.chaseflower.ui.good.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.good.bean.GoodBean
import com.dortelix.chaseflower.util.FlowerKtUtil
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.GlideUtil
import com.dortelix.chaseflower.util.SpanUtil

/**
 * Passing null starts the adapter with no data; items arrive later through the adapter's data
 * list.
 */
class GoodListAdapter : BaseMultiItemQuickAdapter<GoodBean, BaseViewHolder>(null) {
    companion object {
        const val TYPE_HEADER: Int = 1
        const val TYPE_ITEM: Int = 0
    }

    init {
        addItemType(TYPE_HEADER, R.layout.item_good_header_layout);
       addItemType(TYPE_ITEM, R.layout.item_good_list_layout);

    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: GoodBean) {
        when (helper.itemViewType) {
            TYPE_ITEM -> {
                setItemView(helper, item)
            }
           TYPE_HEADER -> {
                helper.setText(R.id.tv_time, item.date)
                // The !! is needed because totalWeight is a mutable property, so Kotlin cannot
                // smart-cast it after the null check.
                if (item.totalWeight != null && item.totalWeight!! > 0) {
                    helper.setGone(R.id.tv_weight_desc, true)
                    var weight = FlowerUtil.getFormatDouble(item.totalWeight)
                    helper.setText(
                        R.id.tv_weight_desc,
                        mContext.getString(R.string.good_weight_desc, weight)
                    )
                } else {
                    helper.setGone(R.id.tv_weight_desc, false)
                }

                if (item.totalAmount != null && item.totalAmount!! > 0) {
                    helper.setGone(R.id.tv_price_desc, true)
                    // toLong drops the fraction before formatting, so a total of 1234.9 is passed
                    // as 1234.
                    var amount = FlowerUtil.getFormatMoney(item.totalAmount!!.toLong(), "#,##0.##")
                    helper.setText(
                        R.id.tv_price_desc,
                        mContext.getString(R.string.good_price_desc, amount)
                    )
                } else {
                    helper.setGone(R.id.tv_price_desc, false)
                }
            }

            else -> {

            }

        }
    }

    private fun setItemView(helper: BaseViewHolder, item: GoodBean) {

        //头像
        GlideUtil.LoadUserHead(
            mContext,
            helper.getView<ImageView>(R.id.img_headview),
            item.sellerHeadImg
        )
        helper.setText(R.id.tv_name, item.sellerName)
//鲜花图片
        GlideUtil.LoadRoundPic(
            mContext,
            helper.getView<ImageView>(R.id.img_typesource),
            item.image,
            4
        )
helper.setText(R.id.tv_soure_name,item.productName)
        helper.setText(R.id.tv_goods_desc,FlowerKtUtil.getGoodInfoDesc(mContext,item))
        // Price is a Long; zero or below clears the text so a recycled view keeps no old price.
        if (item.price>0) {
            helper.setText(R.id.tv_goods_price,
                FlowerUtil.getFormatMoney(item.price)+mContext.getString(R.string.unit_per_kg))
        } else {
            helper.setText(R.id.tv_goods_price, "")
        }
        if (item.weight != null) {
            var weight =
                FlowerUtil.getDecimalFormatByPattern(item.weight as Double, "##0.##")
            helper.setText(
                R.id.tv_goods_weight,
                SpanUtil.setTvFontSize(
                    mContext.getString(R.string.order_weight_str, weight),
                    0,
                    1,
                    30
                )
            )

        } else {
            helper.setText(R.id.tv_goods_weight, "")
        }

        var finishImg = helper.getView<ImageView>(R.id.img_finish)
        // Reset to GONE on every bind, since recycled views may carry an earlier state.
        finishImg.visibility=View.GONE

        if (item.totalAmount != null && item.totalAmount!! > 0) {
            var amount = FlowerUtil.getFormatMoney(item.totalAmount!!.toLong(), "#,##0.##")
            helper.setText(
                R.id.tv_total_money,
                mContext.getString(R.string.good_price_desc, amount)
            )
            helper.setGone(R.id.tv_total_money, true)
        } else {
            helper.setGone(R.id.tv_total_money, false)
        }

        // A grade of null or zero or below hides the label; otherwise setGoodLevel styles it from
        // both the numeric grade and its text.
        if (item.grade != null && item.grade!! > 0) {
            helper.setText(R.id.tv_grade, item.gradeStr)
            helper.setGone(R.id.tv_grade, true)
            FlowerKtUtil.setGoodLevel(mContext,helper.getView<TextView>(R.id.tv_grade),item.grade,item.gradeStr)
        } else {
            helper.setGone(R.id.tv_grade, false)
        }
        var diverView = helper.getView<View>(R.id.diver_view)
        // The divider shows only when a next item exists and is not a header. For data [header,
        // item, item, header, item], position 2 precedes a header and position 4 is last, so both
        // get INVISIBLE, which keeps the space but draws nothing.
        if (helper.adapterPosition + 1 < data.size) {
            if (helper.adapterPosition + 1 < data.size && data[helper.adapterPosition + 1].itemType == TYPE_HEADER) {
                diverView.visibility = View.INVISIBLE
            } else {
                diverView.visibility = View.VISIBLE
            }
        }else{
            diverView.visibility = View.INVISIBLE
        }

        // An empty typeStr clears the label so that recycled rows do not show a stale type.
        if (!TextUtils.isEmpty(item.typeStr)) {
            helper.setText(R.id.tv_grade_name,"("+item.typeStr+")")
        }else{
            helper.setText(R.id.tv_grade_name,"")
        }
    }
}
