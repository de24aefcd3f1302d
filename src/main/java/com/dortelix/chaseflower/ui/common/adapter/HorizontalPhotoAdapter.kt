/*
 * Shows picture strings in a RecyclerView grid and opens a preview when one is tapped. convert
 * hands each String item to GlideUtil, and uses the rounded loader when photoCorner is positive.
 * initPhotoRecyclerView sets up the grid, the spacing and the adapter on first use. On later calls
 * it only swaps the data and the click listener.
 */
package com.dortelix.chaseflower.ui.common.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.common.activity.PhotoPreviewActivity
import com.dortelix.chaseflower.util.GlideUtil
import com.dortelix.chaseflower.widget.SimpleGridItemDecoration
import com.global.farm.scaffold.util.UIUtil

class HorizontalPhotoAdapter(layoutId: Int = R.layout.adapter_horizontal_photo) : BaseQuickAdapter<String, BaseViewHolder>(layoutId) {

    /**
     * 0代表直角， 大于0代表圆角
     */
    var photoCorner = 0

    override fun convert(helper: BaseViewHolder, item: String) {
        val imgv =  helper.getView<ImageView>(R.id.photo_view)
        if (photoCorner > 0) {
            GlideUtil.LoadRoundPic(mContext, imgv, item, photoCorner)
        } else {
            GlideUtil.LoadPic(mContext, imgv, item)
        }
    }

    companion object {
        /**
         * 初始化横向展示RecyclerView
         * @param recyclerView 视图
         * @param photoList 图片数据
         * @param spanCount 显示列数
         * @param gap 间隔
         * @param photoCorner 0：直角，大于0表示圆角
         */
        fun initPhotoRecyclerView(recyclerView: RecyclerView, photoList: List<String>, spanCount: Int = 3, gap: Float = 4f, photoCorner: Int = 0) {
            val adapter: HorizontalPhotoAdapter
            // Setup runs only when no adapter exists, so repeated calls do not stack extra spacing
            // decorations.
            if (recyclerView.adapter == null) {
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount)
                val gapPx = UIUtil.dp2px(gap)
                recyclerView.addItemDecoration(SimpleGridItemDecoration(gapPx, gapPx, spanCount))
                adapter = HorizontalPhotoAdapter()
                adapter.photoCorner = photoCorner
            } else {
                // Any adapter already on this view must be a HorizontalPhotoAdapter, or this cast
                // throws; spanCount, gap and photoCorner are not applied on this path.
                adapter = recyclerView.adapter as HorizontalPhotoAdapter
            }

            adapter.replaceData(photoList)
            // The listener is set again on every call, so a tap opens the latest photoList, copied
            // into an ArrayList, at the tapped position.
            adapter.setOnItemClickListener { _, _, position ->
                PhotoPreviewActivity.startMe(recyclerView.context, ArrayList(photoList), position)
            }

            recyclerView.adapter = adapter
        }
    }
}
