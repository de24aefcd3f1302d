/*
 * Binds each CameraBean to the adapter_camera layout, showing its serial number and loading its
 * capture image through GlideUtil's camera loader.
 */
package com.dortelix.chaseflower.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.ui.common.bean.CameraBean;
import com.dortelix.chaseflower.util.GlideUtil;

public class CameraListAdapter extends BaseQuickAdapter<CameraBean, BaseViewHolder> {

    public CameraListAdapter() {
        super(R.layout.adapter_camera);
    }

    /**
     * Both views are set on every bind, so a recycled row never keeps the previous camera's text
     * or image.
     */
    @Override
    protected void convert(BaseViewHolder helper, CameraBean item) {
        helper.setText(R.id.tv_camera_id, item.getSerialNo());
        GlideUtil.LoadCameraImg((ImageView) helper.getView(R.id.img_camera), item.getCaptureImg());
    }
}
