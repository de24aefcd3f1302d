/*
 * Binds each string in the list to a row by passing it, the row's photo_view ImageView and a fixed
 * 4 to GlideUtil.LoadRoundPic; a null holder passes a null view.
 */
package com.dortelix.chaseflower.ui.shakeapply.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.util.GlideUtil

class ManagePhotoAdapter(layoutResId : Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
     override fun convert(helper: BaseViewHolder?, item: String) {
         GlideUtil.LoadRoundPic(mContext, helper?.getView<ImageView>(R.id.photo_view),item,4)
    }

}
