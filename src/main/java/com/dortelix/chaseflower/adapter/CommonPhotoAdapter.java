/*
 * Binds CommonPhotoBean rows to a rounded photo, loaded with radius argument 4 without a fixed
 * size, and a label showing the bean's business-type text.
 */
package com.dortelix.chaseflower.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.CommonPhotoBean;
import com.dortelix.chaseflower.util.GlideUtil;

public class CommonPhotoAdapter extends BaseQuickAdapter<CommonPhotoBean, BaseViewHolder> {

    public CommonPhotoAdapter() {
        super(R.layout.item_common_photo_adapter);
    }

    /**
     * Lets a caller supply another layout; that layout must still contain photo_view and
     * tv_type_name, because convert looks both up.
     */
    public CommonPhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonPhotoBean item) {
        ImageView imagePic = helper.getView(R.id.photo_view);
        GlideUtil.LoadRoundLongNoSizePic(mContext, imagePic, item.getUrl(), 4);
        helper.setText(R.id.tv_type_name,item.getBizTypeStr());
    }
}
