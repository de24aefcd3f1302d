/*
 * Shows a list of photo strings in a grid, loading each one into the row's photo_view through
 * GlideUtil.
 */
package com.dortelix.chaseflower.ui.mineapiary.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.GlideUtil;

public class GridPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridPhotoAdapter() {
        super(R.layout.adapter_grid_photo);
    }

    /**
     * Lets a caller use another layout instead of adapter_grid_photo. That layout must still hold
     * an ImageView with id photo_view, because convert looks it up.
     */
    public GridPhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView photoView = helper.getView(R.id.photo_view);
        // The item string is handed to the loader unchanged, together with the adapter's context.
        GlideUtil.LoadRoundLongPic(mContext, photoView, item, 4);
    }
}
