/*
 * Binds farm dynamic posts: the creator's avatar, name, relative time and native-place text, a
 * comma-joined line of flower, bee and cover types, the nectar type after a '#', the address and
 * an optional photo grid. Photos are sorted by type and wrapped as ImgsBean for a nested
 * ImageAdapter. A click on a photo opens PhotoPreviewActivity over all its URLs. A divider is
 * hidden after the last post before any footer.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.enums.MutualInfoEnumType
import com.dortelix.chaseflower.ui.common.activity.PhotoPreviewActivity
import com.dortelix.chaseflower.ui.mineapiary.bean.FarmDynamicBean
import com.dortelix.chaseflower.ui.mineapiary.bean.Pic
import com.dortelix.chaseflower.ui.mutualhelp.adapter.ImageAdapter
import com.dortelix.chaseflower.ui.mutualhelp.bean.ImgsBean
import com.dortelix.chaseflower.util.FlowerKtUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.dortelix.chaseflower.widget.CustomHeadView

class FarmDynamicAdapter : BaseQuickAdapter<FarmDynamicBean, BaseViewHolder>(R.layout.item_dynamic_layout) {

    override fun convert(helper: BaseViewHolder, item: FarmDynamicBean) {
        val customHeadView = helper.getView<CustomHeadView>(R.id.custemview)
        // The name and time views are cleared, then filled from the creator info. FlowerKtUtil
        // builds the location text from native province, city, county, age and seniority.
        item.creatorInfo.run {
            helper.setText(R.id.tv_username, "")
            helper.setText(R.id.tv_time, "")
            customHeadView.setUserNameHeadUrl(realName, headImg)
            helper.setText(R.id.tv_username, realName)
            helper.setText(R.id.tv_time, JodaTimeUtil.getTimeDescribeFull(mContext, item.createTime))
            helper.setText(R.id.tv_location, FlowerKtUtil.getFriendNativeInfo(mContext, item.creatorInfo.nativeProvince, item.creatorInfo.nativeCity, item.creatorInfo.nativeCounty, item.creatorInfo.age, item.creatorInfo.seniority))
        }


        val buffer = StringBuilder()
        if (!TextUtils.isEmpty(item.flowerTypeStr)) {
            buffer.append(item.flowerTypeStr)
        }

        // Bee type follows the flower type after a comma, or starts the text when there is no
        // flower type, so "Rape", "", "X" gives "Rape,X".
        if (!TextUtils.isEmpty(item.beeTypeStr)) {
            if (!TextUtils.isEmpty(buffer.toString())) buffer.append(",")
            buffer.append(item.beeTypeStr)
        }

        // Cover type gets a comma only after earlier text, so the text never starts with or
        // holds a lone comma.
        if (!TextUtils.isEmpty(item.coverTypeStr)) {
            if (!TextUtils.isEmpty(buffer.toString())) buffer.append(",")
            buffer.append(item.coverTypeStr)
        }

        helper.setText(R.id.tv_content, buffer.toString())
        helper.setText(R.id.tv_honey_source, "#" + item.nectarTypeStr)


        val photoRecyclerView = helper.getView<RecyclerView>(R.id.recycler_view_photo)
        // With no photos the grid is hidden and no adapter is built for it.
        if (item.pics.isEmpty()) {
            helper.setGone(R.id.recycler_view_photo, false)
        } else {
            helper.setGone(R.id.recycler_view_photo, true)

            // A new adapter and layout manager are set on every bind, so a recycled grid never
            // keeps the previous post's images or column count.
            var imageAdapter: ImageAdapter
            var gridLayoutManager: GridLayoutManager

            // One photo uses the single-image layout in RECTANGLE mode with one column. Two or
            // more use SQUARE mode with three columns.
            if (item.pics.size == 1) {
                imageAdapter = ImageAdapter(R.layout.item_img_single_layout, MutualInfoEnumType.PHOTO_TYPE.RECTANGLE.type)
                gridLayoutManager = GridLayoutManager(mContext, 1)
                photoRecyclerView.layoutManager = gridLayoutManager
                photoRecyclerView.adapter = imageAdapter
                imageAdapter.setNewData(handleList(item.pics))
            } else {
                imageAdapter = ImageAdapter(R.layout.item_img_mutul_layout, MutualInfoEnumType.PHOTO_TYPE.SQUARE.type)
                gridLayoutManager = GridLayoutManager(mContext, 3)
                photoRecyclerView.layoutManager = gridLayoutManager
                photoRecyclerView.adapter = imageAdapter
                imageAdapter.setNewData(handleList(item.pics))
            }


            imageAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                    // URLs come from the nested adapter's data in sorted order, so the tapped
                    // position points at the same image in the preview. The cast holds because
                    // handleList fills that data only with ImgsBean.
                    val stringList = ArrayList<String>()
                    for (i in 0 until adapter.data.size) {
                        val url = (adapter.data[i] as ImgsBean).url
                        stringList.add(url)
                    }
                    PhotoPreviewActivity.startMe(
                            mContext,
                            stringList as ArrayList<String>,
                            position,
                            false)
                }
            })
        }
        helper.setText(R.id.tv_address, item.address)
        // Visible on every post but the last, which sits before any footer rows. For example, 5
        // posts, 1 footer and no header give itemCount 6, so position 4 hides it.
        helper.setGone(R.id.odiver_view, helper.adapterPosition != itemCount - 1 - footerLayoutCount)
    }

    /**
     * sortedWith is stable, so pictures with the same type keep their input order. Only each
     * picture's url is copied into the new list.
     */
    private fun handleList(pics: List<Pic>): List<ImgsBean> {
        //按图片类型排序
        val sortedPics = pics.sortedWith(compareBy { it.type })
        val imgsList = ArrayList<ImgsBean>()
        for (i in sortedPics.indices) {
            val bean = ImgsBean()
            bean.url = sortedPics[i].url
            imgsList.add(bean)
        }
        return imgsList
    }
}
