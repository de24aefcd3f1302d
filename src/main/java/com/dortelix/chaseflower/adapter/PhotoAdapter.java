/*
 * Binds plain image URL strings, one per row, to photo_view as rounded pictures with radius
 * argument 4 through GlideUtil.
 */
package com.dortelix.chaseflower.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.GlideUtil;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PhotoAdapter() {
        super(R.layout.item_photo_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imagePic = helper.getView(R.id.photo_view);
        GlideUtil.LoadRoundPic(mContext, imagePic, item, 4);
    }

}
