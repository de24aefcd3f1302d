/*
 * Binds each ImgsBean as a reply photo, loading its URL with GlideUtil and sizing the image height
 * from the screen width.
 */
package com.dortelix.chaseflower.ui.mutualhelp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.mutualhelp.bean.ImgsBean;
import com.dortelix.chaseflower.util.GlideUtil;
import com.global.farm.scaffold.util.UIUtil;

public class ReplyPhotoAdapter extends BaseQuickAdapter<ImgsBean, BaseViewHolder> {
    public ReplyPhotoAdapter() {
        super(R.layout.item_reply_photo_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgsBean item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        GlideUtil.LoadPicRectDefault(mContext, imageView, item.getUrl());
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Height is a third of the screen width minus 54dp, scaled by 67/107 in integer math. A
        // 1080px screen at density 3 gives (1080 − 162) / 3 = 306, then 306 * 67 / 107 = 191.
        layoutParam.height = (UIUtil.getScreenWidth() - UIUtil.dp2px(54)) / 3 * 67 / 107;
        imageView.setLayoutParams(layoutParam);
    }
}
