/*
 * Adds a type name and a required-flag marker to the photo upload slot, reusing UploadPhotoAdapter
 * for the image and upload state.
 */
package com.dortelix.chaseflower.ui.common.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoBean;
import com.dortelix.chaseflower.ui.common.bean.UploadPhotoTypeBean;

public class UploadPhotoTypeAdapter extends UploadPhotoAdapter {

    public UploadPhotoTypeAdapter() {
        super(R.layout.item_upload_photo_type_adapter);
    }

    public UploadPhotoTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadPhotoBean item) {
        // The parent binding runs first. The extra views are set only when the bean is an
        // UploadPhotoTypeBean, so plain beans leave them unchanged.
        super.convert(helper, item);
        if(item instanceof UploadPhotoTypeBean) {
            UploadPhotoTypeBean photoTypeBean = (UploadPhotoTypeBean)item;
            helper.setText(R.id.tv_type_name,photoTypeBean.getPhotoTypeName());
            helper.setGone(R.id.tv_need_flag,photoTypeBean.isNeedFlag());
        }
    }
}
